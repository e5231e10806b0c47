// Stand-in for the location SDK. There is no device here: the system property busline.location
// gives its fix as "latitude,longitude,address" (for example 23.1291,113.2644,广东省广州市越秀区).
// While started, the client hands each listener a network fix (type 161) with that address on the
// main thread, at once and then every scan span. Without the property it hands nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String SETTING = "busline.location";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final Runnable scan = new Runnable() {
		public void run() {
			String[] fix = deviceFix();
			if (fix == null) {
				return;
			}
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(new BDLocation(BDLocation.TypeNetWorkLocation, fix[2]));
			}
			if (option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/** The setting split into latitude, longitude and address, or null when it is not set. */
	public static String[] deviceFix() {
		String setting = System.getProperty(SETTING, "").trim();
		String[] fix = setting.split(",", 3);
		return fix.length == 3 ? fix : null;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		handler.removeCallbacks(scan);
		handler.post(scan);
	}

	public void stop() {
		handler.removeCallbacks(scan);
	}
}
