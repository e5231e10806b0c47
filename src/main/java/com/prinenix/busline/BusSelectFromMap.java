/*
 * Lets the user pick a trip start or end point on a map and hands it back to MainActivity through
 * that class's static fields. A touch listener on the map starts a CountThread on each
 * single-finger press; the thread posts runnableUi to the UI thread every 100 ms, and after enough
 * uninterrupted ticks the pressed pixel becomes a GeoPoint, gets a marker overlay and is centred.
 * The confirm button, or the button inside the pop view, then writes selectPoint and selectName
 * into MainActivity's start or end fields, chosen by the "StartOrEnd" extra, and finishes. The map
 * manager held by BusApplication is created if absent here, and it is started and stopped with
 * this screen's resume and pause, together with location updates and the location overlay.
 */
package com.prinenix.busline;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.prinenix.busline.tool.BusStationSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusSelectFromMap extends MapActivity{

		
	private TextView tipsTextView;
	
	/**
	 * Most recently started counting thread; volatile so an older thread sees it has been replaced
	 * and leaves its loop.
	 */
	private volatile CountThread countThread = null;
	private Handler handler = null;
	/**
	 * Cleared on the UI thread to stop the counting thread; volatile so the background loop sees
	 * the change.
	 */
	private volatile boolean isRuning = false;
	LocationListener mLocationListener=null;
	MyLocationOverlay mLocationOverlay = null;
	/**
	 * Pixel position of the latest ACTION_DOWN; the long press selects at this position, not where
	 * the finger is when the count completes.
	 */
	float xDown = 0, yDown = 0;
	
    Button returnButton = null;
    Button showButton = null;
    Button surebButton = null;
    /**
     * "Start" or "End" from the launching intent; any other value makes returnResultToMain finish
     * without setting anything.
     */
    String startOrEnd = null;
	/**
	 * Ticks since the press or since the last move beyond 15 pixels; read and written only on the
	 * UI thread, by runnableUi and onTouch.
	 */
	int countNum = 0;
	
	static View mPopView=null;
	static MapView mMapView = null;
	
	/**
	 * These selections are static, so a value set on an earlier opening of this screen is still
	 * present when it opens again; onCreate resets only stationList.
	 */
	public static GeoPoint myPoint = null;
	public static GeoPoint selectPoint = null;           //地图上一处点
	public static String selectName = null;
	
    public static boolean isLongPress = false;
    public static List<Map<String, Object>> stationList = new ArrayList<Map<String,Object>>();
    public static TextView title;
    public static TextView address;
    
    
    // 按下后每100毫秒计数一次，累计15次（约1.5秒）视为长按并在按下位置选址
    Runnable runnableUi = new Runnable(){
		@Override
		public void run() {
			countNum++;
			// Clearing isRuning ends the thread's loop. A tick it already posted finds countNum
			// back at 0, so one press selects only once.
			if(countNum>=15){
			    countNum = 0;
			    isRuning = false;
				Projection projection = mMapView.getProjection();
				// The projection in effect at completion maps the stored press pixel to map
				// coordinates.
				selectPoint = projection.fromPixels((int)xDown, (int)yDown);
				// This label matters to MainActivity.searchRoute, which keeps the picked point
				// only while the text field still reads exactly this label.
				selectName = "地图选址";
				// addTouchItem clears every overlay first, so this marker replaces any earlier
				// one.
				addTouchItem();
				mMapView.invalidate();
				mMapView.getController().animateTo(selectPoint);
			}		
		}  
    }; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectfrommap);
		stationList = new ArrayList<Map<String,Object>>();
		
		Intent intent = this.getIntent();  
	    Bundle bundle = intent.getExtras();
	    // Requires the "StartOrEnd" extra, which MainActivity.ItemClick always supplies.
	    startOrEnd = bundle.getString("StartOrEnd");

		// Must run before onResume, which uses the location listener and overlay created here.
		initMapView();
		returnButton = (Button)this.findViewById(R.id.bus_select_backbutton);
		returnButton.setOnClickListener(new backButtonListener());
		showButton = (Button)this.findViewById(R.id.bus_select_showbutton);
		showButton.setOnClickListener(new showButtonListener());	
		surebButton = (Button)this.findViewById(R.id.bus_select_surebutton);
		surebButton.setOnClickListener(new sureButtonListener());
		tipsTextView = (TextView)this.findViewById(R.id.bus_select_tipstextview);
		tipsTextView.setText("提示：长按地图可以在地图上选址后确定返回。\n点击车站图标，可以直接选址车站作为站点。");
	}
	

	class backButtonListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Leaves through the default back handling, so MainActivity's fields are left
			// untouched.
			onBackPressed();
		}
	}
	
	class showButtonListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			stationList = new ArrayList<Map<String,Object>>();
			Intent intent = new Intent();
			intent.setClass(BusSelectFromMap.this, BusStationSearch.class);
			Bundle bundle = new Bundle();
			bundle.putInt("searchType", 2);
			intent.putExtras(bundle);
			// Request code 2 with searchType 2; onActivityResult reacts to result code 2, not to
			// the request code.
			startActivityForResult(intent, 2);	

		}
	}
	
	class sureButtonListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			returnResultToMain();	
		}
	}	
	

	private class CountThread extends Thread{
		@Override
		public void run(){
			// Posts one tick every 100 ms until ACTION_UP, a second finger or a finished long
			// press clears isRuning, or a new press starts another thread.
			while(isRuning && countThread == this){
				// handler was created on the UI thread in ACTION_DOWN, so each tick runs there and
				// overlays change only on that thread.
				handler.post(runnableUi);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
    class touchListener implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float moveXLenght = 0;
			float moveYLenght = 0;
		    int pointerCount = event.getPointerCount();
		    // Only single-finger events feed the long-press timer, and a second finger stops it, so
		    // a pinch zoom never selects a point.
		    if(pointerCount==1){
		    	switch(event.getAction()){
		    	case MotionEvent.ACTION_DOWN:
		    		// Each press restarts the count and starts a fresh thread; the previous thread
		    		// sees countThread is no longer itself and stops.
		    		countNum = 0;
		    		isRuning = true;
		    		handler = new Handler();
		    		countThread = new CountThread();
		    		countThread.start();
		    		xDown = event.getX();
		    		yDown = event.getY();
		    		break;
		    	case MotionEvent.ACTION_UP:
		    		isRuning = false;
		    		break;
		    	case MotionEvent.ACTION_MOVE:
		    		moveXLenght = event.getX()-xDown;
		    		moveYLenght = event.getY()-yDown;
		    		// A drift beyond 15 pixels on either axis restarts the count. For example, a
		    		// 20 px drag in x gives 20 > 15, so countNum returns to 0 and the finger must
		    		// then hold still for another 15 ticks.
		    		if(Math.abs(moveXLenght)>15 || Math.abs(moveYLenght)>15){
		    			countNum = 0;
		    		}
		    	}
		    	
		    }else{
		    	isRuning = false;
		    }
			
			// Returning false leaves the event to the MapView, so panning and zooming still work.
			return false;
		}
    	
    }


    @Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this; no route is drawn on this screen.
		return false;
	}
    
    public void addTouchItem(){
    	Drawable mark = getResources().getDrawable(R.drawable.maps_marker);
    	// A drawable with empty bounds draws nothing, so the marker is given its natural size.
    	mark.setBounds(0, 0, mark.getIntrinsicWidth(), mark.getIntrinsicHeight());
		OverlayItem overlayItem = new OverlayItem(selectPoint,"","");
		// Clearing removes the station and location overlays too; updateStationItem adds both
		// back.
		mMapView.getOverlays().clear();
    	mMapView.getOverlays().add(new userTouchItem(mark,overlayItem));
    	updateStationItem();
    }
    
    public void returnResultToMain(){
		// With no point chosen the screen stays open, showing a toast.
		if(selectPoint==null){
			Toast.makeText(this, "你还没有选择地址", Toast.LENGTH_LONG).show();
		}else{
			if(startOrEnd.equals("Start")){
				MainActivity.startPoint = selectPoint;
				// With no name, only the label is written to the text field; startName keeps its
				// previous value.
				if(selectName==null){
					MainActivity.startTextView.setText("地图选址");
				}else{
					MainActivity.startName = selectName;
					MainActivity.startTextView.setText(selectName);
				}
			}else if(startOrEnd.equals("End")){
				MainActivity.endPoint = selectPoint;
				if(selectName==null){
					MainActivity.endTextView.setText("地图选址");
				}else{
					MainActivity.endName = selectName;
					MainActivity.endTextView.setText(selectName);
				}
			}
			finish();     //主地图取得需要的信息后，反回到主页面
		}
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    

	public void initMapView() {
		BusApplication app = (BusApplication)this.getApplication();
		// 如果BMapManager没有初始化则初始化BMapManager
		if (app.mBMapMan == null) {
			// Created only once per manager lifetime; MainActivity.onDestroy destroys it and sets
			// the field to null, so the next opening of this screen builds a new one.
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(BusApplication.mStrKey, new BusApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);

		mMapView = (MapView) findViewById(R.id.bus_select_bmapView);
		mMapView.setBuiltInZoomControls(true);
		mMapView.setDrawOverlayWhenZooming(true);
		mMapView.setOnTouchListener(new touchListener());
		// Two levels below the maximum; for example, a maximum of 18 gives zoom 16.
		mMapView.getController().setZoom(mMapView.getMaxZoomLevel() - 2);

		mLocationOverlay = new MyLocationOverlay(this, mMapView);
		mMapView.getOverlays().add(mLocationOverlay);
		// Registered in onResume and removed in onPause.
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					// Degrees become integer microdegrees; for example, latitude 23.5 gives
					// 23500000, and the cast drops any fraction.
					myPoint = new GeoPoint((int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));			
					mMapView.getController().animateTo(myPoint);
				}else{
					// 用一个固定值来表示定位
					myPoint = new GeoPoint(23143920, 113344428);		
		    		mMapView.getController().animateTo(myPoint);
				}
			}
		};
		
		
		mPopView = super.getLayoutInflater().inflate(R.layout.popview, null);
		// Added as a child of the map view with a top-left anchor and starts hidden.
		mMapView.addView(mPopView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		mPopView.setVisibility(View.GONE);
		// These lookups succeed through the activity because the pop view is already in the view
		// tree after addView.
		title = (TextView) this.findViewById(R.id.act_pop_title);
		address = (TextView) this.findViewById(R.id.act_pop_addr);
		Button showDetailBtn = (Button)this.findViewById(R.id.rrrr);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				returnResultToMain();			
			}
		};
		// The pop view's button confirms the selection just as the confirm button does.
		showDetailBtn.setOnClickListener(listener);
	}
    
	
	/**
	 * Each call adds one station overlay and one location overlay, so the overlay list is cleared
	 * first, as both callers do.
	 */
	public void updateStationItem (){
    	Drawable mark = getResources().getDrawable(R.drawable.iconmark2);
    	mark.setBounds(0, 0, mark.getIntrinsicWidth(), mark.getIntrinsicHeight());
		mMapView.getOverlays().add(new BusOverlayStationItem(mark));
		// A new location overlay is added on every rebuild because the overlay list was cleared
		// just before. The old one is switched off first; onResume switches the new one on.
		mLocationOverlay.disableMyLocation();
		mLocationOverlay.disableCompass();
		mLocationOverlay = new MyLocationOverlay(this, mMapView);
		mMapView.getOverlays().add(mLocationOverlay);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode){
		case 2:
			// Only the overlays are cleared; selectPoint and selectName keep the last long-press
			// choice.
			mMapView.getOverlays().clear();
			updateStationItem();
			break;
		default:
			break;
		}	
	}
	

	@Override
	protected void onPause() {
		BusApplication app = (BusApplication)this.getApplication();
		// Mirrors onResume: stops location updates, the overlay's location and compass, and the
		// shared manager while the screen is hidden.
		app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		mLocationOverlay.disableMyLocation();
		mLocationOverlay.disableCompass();
        app.mBMapMan.stop();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		BusApplication app = (BusApplication)this.getApplication();
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass();
	    app.mBMapMan.start();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The static views would otherwise keep this screen alive until the next one opens.
		mPopView = null;
		mMapView = null;
		title = null;
		address = null;
		super.onDestroy();
	}

	
}
