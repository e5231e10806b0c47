/*
 * Searches bus lines by keyword in the current city and lets the user open one. On start the list
 * shows saved history from the content provider. Pressing search, or tapping a history row, swaps
 * in an empty adapter, runs a place search and saves the keyword through DBlite.
 * MKSL.onGetPoiResult adds only places whose type is 2, requests the following pages until the
 * last, and hides the spinner. The isSearch flag decides what a row tap does.
 */
package com.prinenix.busline;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.prinenix.busline.adapter.BusRouteSearchAdapter;
import com.prinenix.busline.provider.BusData;
import com.prinenix.busline.provider.DBlite;

public class BusLineSearch extends MapActivity {

	ImageButton mBtnSearch = null;
	MapView mMapView = null;
	MKSearch mSearch = null;
	String mCityName = null;
	MKBusLineResult myResult = null;
	private BusRouteSearchAdapter adapter;
	private ListView listView;
	public ProgressBar pBar;
	public RelativeLayout layout;
	/**
	 * False until the first search, after which searchBusLine sets it true and nothing here resets
	 * it. Row taps then open lines instead of re-running history keywords.
	 */
	private boolean isSearch = false;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buslinesearch);
		mCityName = BusApplication.cityName;
		
		BusApplication app = (BusApplication)this.getApplication();
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(BusApplication.mStrKey, new BusApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView)findViewById(R.id.mapview);
		mMapView.setVisibility(View.GONE);  
	
		listView = (ListView)findViewById(R.id.listview);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(new listviewClick());
		
		layout = (RelativeLayout)findViewById(R.id.rlayout);	
		// A large spinner is added to the layout once and only toggled visible later.
		pBar = new ProgressBar(BusLineSearch.this,null,android.R.attr.progressBarStyleLarge);
		RelativeLayout.LayoutParams rLp=new RelativeLayout.LayoutParams(80,80);
		int width =this.getWindowManager().getDefaultDisplay().getWidth(); 
		// Centers the 80-pixel spinner horizontally: on a 480-wide display the left margin is
		// (480-80)/2 = 200.
		rLp.setMargins((width-80)/2,100,0,100);
		layout.addView(pBar,rLp);
		pBar.setVisibility(View.GONE);
		
		mBtnSearch = (ImageButton)findViewById(R.id.search);
        View.OnClickListener clickListener = new View.OnClickListener(){
			public void onClick(View v) {
				SearchButtonProcess(v);
			}
		};
		
		
		mBtnSearch.setOnClickListener(clickListener);
		mSearch = new MKSearch();
		mSearch.init(app.mBMapMan, new MKSL());
		initAdapter();
		
	}
	
	public void initAdapter() {
		adapter = new BusRouteSearchAdapter(this);
		listView.setAdapter(adapter);
		
		ContentResolver cr = this.getContentResolver();
		// History rows of type TYPE_BUSLINE_HISTROICAL, newest first by descending _id.
		Cursor c = cr.query(BusData.CONTENT_URI, null, "type=?", 
				new String[]{"TYPE_BUSLINE_HISTROICAL"}," _id desc");
		
		// An empty cursor is neither read nor passed to startManagingCursor; it is closed.
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				// Each history row gets its info text and city, tagged -4, and the list is
				// refreshed per row.
				adapter.addData(c.getString(c.getColumnIndex("info")), 
						c.getString(c.getColumnIndex(BusData.CITY)), -4);
				adapter.notifyDataSetChanged();
			}
			this.startManagingCursor(c);
		} else {
			c.close();
		}
	}
	
	void SearchButtonProcess(View v) {
		// Only clicks on the search button start a search.
		if (mBtnSearch.equals(v)) {
			searchBusLine();
		}
	}
	public void searchBusLine() {
		// The order matters: the spinner and flag are set, then a new empty adapter replaces
		// history or old results before the new results arrive.
		pBar.setVisibility(View.VISIBLE);
		isSearch = true;
		
		adapter = new BusRouteSearchAdapter(this);
		listView.setAdapter(adapter);
		EditText editSearchKey = (EditText)findViewById(R.id.searchkey);
		// Results come back asynchronously in MKSL.onGetPoiResult.
		mSearch.poiSearchInCity(mCityName,editSearchKey.getText().toString());
		DBlite db = new DBlite(this);		
		// The keyword is saved to history whatever the search returns.
		db.insertBusline(editSearchKey.getText().toString());
		System.out.println("保存线路");
		
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard only if the input method is active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(editSearchKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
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
		// Re-registers a fresh listener on resume and refreshes the city, so the next search uses
		// a city changed while paused.
		mSearch.init(app.mBMapMan, new MKSL());
		mCityName = BusApplication.cityName;
		
		super.onResume();
	}
	
		@Override
		protected boolean isRouteDisplayed() {
				return false;
		}
		
		class listviewClick implements AdapterView.OnItemClickListener{

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				
				if (isSearch) {
					// After a search, the row's "planInfo" value is sent to BusLineDisplay as its
					// uid.
					String uid = adapter.mData.get(position).get("planInfo").toString();	
					Intent intent = new Intent();
					intent.putExtra("uid", uid);
					intent.setClass(BusLineSearch.this, BusLineDisplay.class);
					startActivity(intent);
				} else {
					EditText editSearchKey = (EditText)findViewById(R.id.searchkey);
					// Before any search, a history row's "planTitle" fills the box and is
					// searched, which flips isSearch.
					editSearchKey.setText(adapter.mData.get(position).get("planTitle").toString());
					searchBusLine();
				}
			}		
		}
		
		class MKSL implements MKSearchListener{
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// 错误号可参考MKEvent中的定义
				if (error != 0 || res == null) {
					// Both failure paths hide the spinner so it does not keep spinning.
					Toast.makeText(BusLineSearch.this, "抱歉，未找到结果", 		Toast.LENGTH_LONG).show();	
					pBar.setVisibility(View.GONE);
					return;
				}
				if (res.getNumPois() > 0) {
					// 遍历所有poi，找到类型为公交线路的poi
					for (MKPoiInfo poi : res.getAllPoi()) {
						// Only places whose ePoiType is 2 are listed. Each added one also hides
						// the spinner.
						if (poi.ePoiType == 2) {
							adapter.addData(poi.name, poi.uid, -5);
							adapter.notifyDataSetChanged();
							pBar.setVisibility(View.GONE);
						}
					}
					
				} else {
					Toast.makeText(BusLineSearch.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();	
					pBar.setVisibility(View.GONE);
					return;
				}
				
				//获取下一页
				int NumPages = res.getNumPages();
				// Pages chain through this same method, all appending to one adapter. With 3
				// pages, page 0 requests 1, page 1 requests 2, and page 2 stops.
				if (res.getPageIndex() < NumPages - 1) {
					mSearch.goToPoiPage(res.getPageIndex() + 1);
				}else if (res.getPageIndex() == NumPages - 1) {
					// The last page may hold places but no line.
					pBar.setVisibility(View.GONE);
				}
				
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
				
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				
			}
			
		}
}
