/*
 * Keeps process-wide state that the activities share. It holds one map key chosen from a fixed
 * list, and the current city, restored from preferences in onCreate. It also holds a BMapManager
 * that whichever activity runs first creates, plus a listener that reports network and permission
 * errors as toasts.
 */
package com.prinenix.busline;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKTransitRouteResult;

import java.util.Random;

public class BusApplication extends Application {
	/**
	 * Set in onCreate so the static MyGeneralListener can reach an application context and flag
	 * m_bKeyRight.
	 */
	private static BusApplication mDemoApp;
	public  static String[] apiKey={"BAIDU_MAP_KEY_PLACEHOLDER_01","BAIDU_MAP_KEY_PLACEHOLDER_02","BAIDU_MAP_KEY_PLACEHOLDER_03","BAIDU_MAP_KEY_PLACEHOLDER_04","BAIDU_MAP_KEY_PLACEHOLDER_05",
									"BAIDU_MAP_KEY_PLACEHOLDER_06","BAIDU_MAP_KEY_PLACEHOLDER_07","BAIDU_MAP_KEY_PLACEHOLDER_08","BAIDU_MAP_KEY_PLACEHOLDER_09",
									"BAIDU_MAP_KEY_PLACEHOLDER_10","BAIDU_MAP_KEY_PLACEHOLDER_11" };
	// one of the keys is picked at random per process
	public static String mStrKey = apiKey[new Random().nextInt(apiKey.length)];
	public static String cityName = "广州";
	
	/**
	 * Created and initialized lazily by the first activity that needs it. onTerminate destroys it
	 * and clears it.
	 */
	public BMapManager mBMapMan = null;
	/**
	 * Starts true and is set false only by onGetPermissionState.
	 */
	boolean m_bKeyRight = true;
	public MKTransitRouteResult mMKTRResult = null;	
	
	@Override
	public void onCreate() {
		mDemoApp = this;
		SharedPreferences sp = getSharedPreferences("appData", MODE_PRIVATE);		
		// getString returns null when nothing was saved, and the fallback below then restores the
		// default. So cityName is non-null after onCreate.
		cityName = sp.getString("cityName", null);
		if (cityName == null) {
			cityName = "广州";
		}
		super.onCreate();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();		
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onTerminate();
	}	

	public static class MyGeneralListener implements MKGeneralListener {
		
		@Override
		public void onGetNetworkState(int iError) {
			Toast.makeText(mDemoApp.getApplicationContext(), "您的网络出错啦！",
			Toast.LENGTH_LONG).show();
			
		}

		@Override
		public void onGetPermissionState(int iError) {
			// 300: the authorization key was rejected
			if (iError == 300) {
				Toast.makeText(mDemoApp.getApplicationContext(), "请输入正确的授权Key！",
				Toast.LENGTH_LONG).show();
				mDemoApp.m_bKeyRight = false;
			}
		}
	}	
}
