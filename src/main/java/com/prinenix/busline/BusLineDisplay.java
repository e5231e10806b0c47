/*
 * Shows one bus line, looked up by the uid passed in the launching intent. onCreate makes sure the
 * shared BMapManager exists and is started, then asks MKSearch for that line in the current city.
 * The MKSL callback fills the list with times and stations and keeps the result in myResult. The
 * map button later draws myResult as a route overlay and toggles between list and map. onPause
 * stops the shared manager and onResume restarts it.
 */
package com.prinenix.busline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.prinenix.busline.adapter.BusLineSearchAdapter;

public class BusLineDisplay extends MapActivity {
	
	private BusLineSearchAdapter adapter;
	private ListView listView;
	private Button showMapBt;
	private TextView title;
	
	private boolean mapIsShow = false;
	
	MapView mMapView = null;
	MKSearch mSearch = null;
	String mCityName = null;
	MKBusLineResult myResult = null;
	private String uid = null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.buslinedisplay);
		mCityName = BusApplication.cityName;
		
		Intent intent = this.getIntent();
		// Put by BusLineSearch when a result row is tapped; it is the only key passed to
		// busLineSearch below.
		uid = intent.getStringExtra("uid");
		
		BusApplication app = (BusApplication)this.getApplication();
		// The manager lives on the Application, so only the first activity to get here creates it
		// and inits it with the randomly chosen key. Later activities reuse it.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(BusApplication.mStrKey, new BusApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		
		mMapView = (MapView)findViewById(R.id.mapview);
		// The map stays hidden until myResult exists and the button is pressed.
		mMapView.setVisibility(View.GONE);  
	
		listView = (ListView)findViewById(R.id.listview);
		listView.setFocusable(false);
		title = (TextView)findViewById(R.id.title);
		
		showMapBt = (Button)findViewById(R.id.mapbt);
		showMapBt.setOnClickListener(new mapBtListener());
		
		mSearch = new MKSearch();
		mSearch.init(app.mBMapMan, new MKSL());
		// The answer arrives later in MKSL.onGetBusDetailResult, not as a return value.
		mSearch.busLineSearch(mCityName,uid);
		
	}
	@Override
	protected void onPause() {
		BusApplication app = (BusApplication)this.getApplication();
		app.mBMapMan.stop();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		BusApplication app = (BusApplication)this.getApplication();
		app.mBMapMan.start();
		// Refreshes the city on resume, but the line search ran only in onCreate and is not
		// repeated.
		mCityName = BusApplication.cityName;
		
		super.onResume();
	}
	
		@Override
		protected boolean isRouteDisplayed() {
				return false;
		}
		
		class MKSL implements MKSearchListener{
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				// On failure myResult stays as it was, so the map button still does nothing if no
				// line ever loaded.
				if (iError != 0 || result == null) {
					Toast.makeText(BusLineDisplay.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();						
					return ;
				}
				myResult = result;
				
				// A fresh adapter per result, so rows from an earlier result never accumulate.
				adapter = new BusLineSearchAdapter(BusLineDisplay.this);
				
				title.setText(result.getBusName());
				
				//发车时间
				if (result.getStartTime() != null) {
					adapter.addData("发车时间："+ result.getStartTime(), "", -2);
				}
				//收车时间
				if (result.getEndTime() != null) {
					adapter.addData("收车时间："+ result.getEndTime(), "", -2);
				}
					
				//结果
				adapter.addData(result.getStation(0).getContent(), "", 0);
				// Stations are tagged by position: the first gets 0, middle ones their index i,
				// and the last -1. The count comes from the route's step count. With 5 steps, the
				// loop adds indexes 1 to 3 and the last row reads station 4.
				int stationNumber = result.getBusRoute().getNumSteps();
				for (int i = 1; i < stationNumber-1; i++) {
					adapter.addData(result.getStation(i).getContent(), "", i);
				}
				
				adapter.addData(result.getStation(
						result.getBusRoute().getNumSteps() - 1).getContent(),"", -1);
				listView.setAdapter(adapter);
				// A cache color hint of 0 makes the list's scrolling cache transparent.
				listView.setCacheColorHint(0);
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int arg1, int error) {
				
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
				
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
				
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				
			}
			
		}
		
		class mapBtListener implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				
				// Showing the map needs a loaded result. Without one the click leaves both the
				// view and mapIsShow unchanged.
				if (mapIsShow == false) {
					if(myResult != null){
						listView.setVisibility(View.GONE);
						mMapView.setVisibility(View.VISIBLE);
						mMapView.setBuiltInZoomControls(true);
						
						mMapView.setDrawOverlayWhenZooming(true);
						RouteOverlay routeOverlay=new RouteOverlay(BusLineDisplay.this, mMapView);
						routeOverlay.setData(myResult.getBusRoute());
						// Clearing first means repeated toggles leave exactly one route overlay on
						// the map.
						mMapView.getOverlays().clear();
						mMapView.getOverlays().add(routeOverlay);
						mMapView.invalidate();
						// Centers the map on the route's start point.
						mMapView.getController().animateTo(myResult.getBusRoute().getStart());
						
						mapIsShow = true;
						showMapBt.setText("列表");
					}
				} else {
					// Hiding the map keeps the overlay. The next show clears it and adds a new
					// one.
					listView.setVisibility(View.VISIBLE);
					mMapView.setVisibility(View.GONE);
					mapIsShow = false;
					showMapBt.setText("地图");
				}
			}
			
		} 
}
