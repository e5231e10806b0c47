// Stand-in for the map SDK's location manager: hands a listener the device's fix from the
// location setting (see com.baidu.location.LocationClient) on the main thread, or null when the
// setting is not there.
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;

import java.util.HashSet;
import java.util.Set;

public class MKLocationManager {

	private final Set<LocationListener> listeners = new HashSet<LocationListener>();

	public void requestLocationUpdates(final LocationListener listener) {
		listeners.add(listener);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!listeners.contains(listener)) {
					return;
				}
				String[] fix = LocationClient.deviceFix();
				Location location = null;
				if (fix != null) {
					location = new Location("network");
					location.setLatitude(Double.parseDouble(fix[0]));
					location.setLongitude(Double.parseDouble(fix[1]));
				}
				listener.onLocationChanged(location);
			}
		});
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}
}
