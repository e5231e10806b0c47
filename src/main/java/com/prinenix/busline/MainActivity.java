/*
 * Home screen where the user enters a bus trip's start and end, may choose either on a map, and
 * launches the route search. The image buttons open BusSelectFromMap with "Start" or "End", and
 * that screen writes the chosen point and name back into this class's static fields and text
 * views. searchRoute keeps a point only while its text still reads the map-pick label, records
 * name-only searches in history through DBlite, and starts BusRouteSearch with no extras, leaving
 * start and end in the static fields. Tapping a history row fills both fields from its
 * "start--end" title and searches again. The map manager held by BusApplication is created here
 * only when the network check passes.
 */
package com.prinenix.busline;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.prinenix.busline.adapter.MainHistoricalListAdapter;
import com.prinenix.busline.provider.DBlite;
import com.prinenix.busline.tool.NetworkStaus;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class MainActivity extends Activity{

	Button TransitButton = null;        //搜索按钮
	ImageButton startIB = null;
	ImageButton endIB = null;
	
	/**
	 * Static so BusSelectFromMap can write into them directly; they outlive this activity
	 * instance.
	 */
	public static EditText startTextView; 
	public static EditText endTextView;
	
	public static GeoPoint startPoint = null;
	public static GeoPoint endPoint = null;   
	
	public static String startName = null;
	public static String endName = null;
	
	LocationListener mLocationListener=null;

	View.OnTouchListener touchListener;
	View.OnClickListener clickListener;
	
	ListView listView;
	MainHistoricalListAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    //检查并更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);//不限于wifi网络时才检查更新 
	    UmengUpdateAgent.update(this);               
		UmengUpdateAgent.setUpdateAutoPopup(false); 
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() { 
		    @Override 
		    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {						
		        // Only status 0 shows the update dialog; every other status is ignored.
		        switch (updateStatus) { 
		        case 0: // has update 
		            UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo); 
		            break;		      
		        } 
		    } 
		});
		setContentView(R.layout.mainactivity);	
		// Without an HTTP connection findView is skipped, so the buttons get no listeners and the
		// history list gets no adapter.
		if(NetworkStaus.isHTTP(MainActivity.this)){
			BusApplication app = (BusApplication)this.getApplicationContext();
			if (app.mBMapMan == null) {
				app.mBMapMan = new BMapManager(getApplicationContext());
				app.mBMapMan.init(BusApplication.mStrKey,new BusApplication.MyGeneralListener());
			}
			app.mBMapMan.start();

			clickListener = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ItemClick(v);
				}			
			};			
			findView();
			
		}
		// Does nothing with locations; it exists so onResume has a listener to register.
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {	
			}
		};
		
	}
	
	
	
	
	public void findView(){
		startTextView = (EditText)findViewById(R.id.startedittext);
		startTextView.setTextColor(Color.BLACK);
		endTextView = (EditText)findViewById(R.id.endedittext);
		endTextView.setTextColor(Color.BLACK);
		TransitButton = (Button)findViewById(R.id.transit);
		TransitButton.setOnClickListener(clickListener);	
	    startIB = (ImageButton)findViewById(R.id.startimagebutton);
	    endIB = (ImageButton)findViewById(R.id.endimagebutton);
	    startIB.setOnClickListener(clickListener);
	    endIB.setOnClickListener(clickListener);
		listView = (ListView)findViewById(R.id.list);		
		listView.setCacheColorHint(0);		
		adapter = new MainHistoricalListAdapter(this); 	
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new listviewClick());
		listView.setDivider(new  ColorDrawable(Color.parseColor("#E0EEE0")));
		// Dividers are 10 pixels high in a light green.
		listView.setDividerHeight(10);
		listView.setBackgroundColor(0);

	}
	
	
	/**
	 * Both map buttons open the same screen and differ only in the "StartOrEnd" extra.
	 */
	void ItemClick(View v){
		switch (v.getId()) {
		case R.id.startimagebutton:	
			Intent startIntent = new Intent(MainActivity.this,BusSelectFromMap.class);
			Bundle startBundle = new Bundle();
			startBundle.putString("StartOrEnd", "Start");
			startIntent.putExtras(startBundle);
			startActivity(startIntent);
			break;
		case R.id.endimagebutton:
			Intent endIntent = new Intent(MainActivity.this,BusSelectFromMap.class);
			Bundle endBundle = new Bundle();
			endBundle.putString("StartOrEnd", "End");
			endIntent.putExtras(endBundle);
			startActivity(endIntent);
			break;
		case R.id.transit:	
			searchRoute();			
			break;
		}
	}
	
	
	public void searchRoute(){
		// Names are reread from the text fields, replacing any name BusSelectFromMap stored.
		startName = startTextView.getText().toString();
		endName = endTextView.getText().toString();
		if(startName.equals("")){
			Toast.makeText(MainActivity.this, "请输入起点", Toast.LENGTH_LONG).show();
		}else if(endName.equals("")){
			Toast.makeText(MainActivity.this, "请输入终点", Toast.LENGTH_LONG).show();
		}else{
			// A map-picked point survives only if the field still reads the label. If the user
			// types over it, or a named point was picked so the field shows that name, the point
			// is dropped and the search goes by name.
			if(!startName.equals("地图选址")){
				startPoint=null;
			}
			if(!endName.equals("地图选址")){
				endPoint=null;
			}
				
			
			// 只有按名称搜索的路线才记入历史
			if(startPoint ==null && endPoint==null){
			String str=null;	
			// Stored as "start--end"; listviewClick splits it back on the same separator.
			str = startName+"--"+endName;
			DBlite  dBlite = new DBlite(this);
			dBlite.insertHistroical(str);
			
			// A fresh adapter makes the new history entry appear.
			adapter = new MainHistoricalListAdapter(this); 	
			listView.setAdapter(adapter);	
			}
		
			// Hides the keyboard before leaving for the search screen.
			InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
            if( imm.isActive()) 
            	imm.hideSoftInputFromWindow(startTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            
			Intent intent = new Intent(MainActivity.this,BusRouteSearch.class);
			startActivity(intent);
		}
	}
	

	 
	class listviewClick implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Cursor cursor =adapter.getCursor(); 
			int column = cursor.getColumnIndex("route_title");
			cursor.moveToPosition(position);
			String string = cursor.getString(column);
			// A name that itself contains "--" splits into more parts, and only the first two are
			// used.
			String[] str = string.split("--");
			startTextView.setText(str[0]);
			endTextView.setText(str[1]);
			// searchRoute rereads the fields just set, so a history row searches by the names it
			// holds.
			searchRoute();			
		}
	}
	
	
	@Override
	public void onDestroy() {	
		BusApplication app = (BusApplication)this.getApplication();
		if (app.mBMapMan != null) {
			// Setting the field to null makes BusSelectFromMap.initMapView build a new manager the
			// next time the map is opened.
			app.mBMapMan.destroy();
			app.mBMapMan = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		BusApplication app = (BusApplication)this.getApplication();
		// Without a network onCreate leaves the manager uncreated.
		if (app.mBMapMan != null) {
			app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
			app.mBMapMan.start();
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		BusApplication app = (BusApplication)this.getApplication();
		// Mirrors onResume: unregisters the listener and stops the shared manager only if it
		// exists.
		if (app.mBMapMan != null) {
			app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
			app.mBMapMan.stop();
		}
        MobclickAgent.onPause(this);
		super.onPause();
	}
	
}
