/*
 * Shows a splash screen and settles which city the app works in before it opens MainTab. A city
 * already kept in the private "appData" preferences sends the user on at once. Otherwise a Baidu
 * location client is started, and CountThread runs runnableUi on the UI thread once a second.
 * Either a network fix that yields a city or the 20-tick timeout clears counting, stores a city
 * name and opens MainTab, unless the user has already tapped the start image.
 */
package com.prinenix.busline;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class StartActivity extends Activity {

	private LocationClient mLocClient = null;
	private ImageView start;
	private TextView info;
	private LinearLayout mainLayout;
	/**
	 * City read from preferences at launch; null means no city has been saved yet.
	 */
	String cityName = null;
	private CountThread countThread = null;
	private Handler handler = null;
	/**
	 * Set when the start image is tapped, so that the location and timeout paths do not open
	 * MainTab a second time.
	 */
	boolean userClick = false;
	/**
	 * Cleared outside CountThread and read by its loop; volatile makes the change visible to that
	 * thread.
	 */
	volatile boolean counting = true;
	/**
	 * Ticks left before the timeout; 20 ticks of 1000 ms each is about 20 s.
	 */
	int Count_Num = 20;
	/**
	 * Runs on the UI thread, posted once per second by CountThread. Only the tick that brings
	 * Count_Num from 20 to exactly 0 acts, about 20 s in, and it stops CountThread.
	 */
	Runnable runnableUi = new Runnable() {

		public void run() {
			//更新界面
			 Count_Num --;
			 if(Count_Num == 0){
				 counting = false;
				 System.out.println("time out!!!");
				 // The timeout stores this fixed city, so the next launch finds a name in
				 // preferences and skips locating.
				 saveCityName("广州");
				 Toast.makeText(StartActivity.this, "定位超时", Toast.LENGTH_LONG)
					.show();
				 if(!userClick){
					goToMainTab();
				 }
			 }

		}
	};
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startactivity);
		mainLayout = (LinearLayout) findViewById(R.id.startlayout);
		mainLayout.setBackgroundResource(R.drawable.wallpaper);
		
		info =(TextView) findViewById(R.id.info);
		info.setText("start");
		start = (ImageView) findViewById(R.id.start);
		start.setOnClickListener(new startClick());
		SharedPreferences shareData = getSharedPreferences("appData", MODE_PRIVATE);
		// Null when no city has ever been saved under this key.
		cityName = shareData.getString("cityName", null);
		if (cityName == null) {
			System.out.println("null");
			location();
			// The Handler must exist before CountThread starts, because the thread's loop posts
			// through it at once; it is created on the UI thread, so runnableUi runs there.
			handler = new Handler();
			countThread = new CountThread();
			countThread.start();
		} else {
			System.out.println(cityName);
			// With a known city, no location request or timer is started.
			goToMainTab();
		}

	}
	
	class startClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The flag is set before leaving, so a location fix or timeout that arrives later does
			// not start MainTab again.
			userClick = true;
			goToMainTab();
		}
		
	}
	
	
	public void goToMainTab() {
		Intent intent = new Intent();
		intent.setClass(StartActivity.this,MainTab.class );
		startActivity(intent);
		// slide_left_in is used as both the enter and the exit animation.
		StartActivity.this.overridePendingTransition(
				R.anim.slide_left_in, R.anim.slide_left_in);
		// Finishing removes the splash, so Back from MainTab does not return to it.
		finish();
		
	}

	public void location() {
		mLocClient = new LocationClient(this);
		
		LocationClientOption option= new LocationClientOption();
		option.setOpenGps(true);
		// Fixes are requested in bd09ll coordinates, and setScanSpan(2000) asks for one every 2000
		// ms, so this callback can run many times until stop() is reached.
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName("八亩田助手");
		option.setScanSpan(2000);
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(new BDLocationListener(){
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null){
                	System.out.println("location=="+location.getAddrStr());
                	// Only network-type fixes are used; any other fix type is ignored and the
                	// splash waits for the next one.
                	if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                		System.out.println(location.getAddrStr());
                		//定位成功！！！
                		String detail = location.getAddrStr();
                		// The city is the text between 省 and 市, or from the start up to 市. For
                		// example, 广东省广州市天河区 gives 广州. An address without 市 gives no city,
                		// and the splash waits for the next fix or the timeout.
                		int ProvincePosition = detail.indexOf("省");
                		int CityPosition = detail.indexOf("市");
                		if(CityPosition == -1){
                			return;
                		}
                		String city = null;
                		if(ProvincePosition != -1){
                			city = detail.substring(ProvincePosition+1, CityPosition);
                		}else{
                			city = detail.substring(0, CityPosition);
                		}
                		System.out.println("定位到="+city);
                		System.out.println("定位到="+detail);
                		saveCityName(city);
                		// The city is also kept in BusApplication.cityName for code that reads it
                		// in memory.
                		BusApplication.cityName = city;
                		// Stopping the client ends further fixes, and clearing counting ends
                		// CountThread's loop.
                		mLocClient.stop();
                		counting = false;
                		if(!userClick){
                			goToMainTab();
                		}
                	}
                }
               
            }
		});
		mLocClient.start();
	}
	
	public void saveCityName(String cityName){
		SharedPreferences shareData = getSharedPreferences("appData",MODE_PRIVATE);
		SharedPreferences.Editor editor = shareData.edit();
		editor.putString("cityName", cityName);
		// commit() writes synchronously, so the name is stored before the splash finishes.
		editor.commit();
	}
	
/**
 * Posts runnableUi every 1000 ms until a located city or the timeout clears counting.
 */
private class CountThread extends Thread {

		public void run() {
			while (counting) {
				handler.post(runnableUi);
				try {
					// An interrupt is only logged; the loop keeps running for as long as counting
					// is true.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}
}
