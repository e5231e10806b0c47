/*
 * An activity shown as a small window holding only a spinner. It runs a point-of-interest search
 * through the map SDK's MKSearch and closes itself when the search is done. The extras choose the
 * mode: searchType 0 searches the current city for poiName, and 2 searches within 1000 m of the
 * point picked in BusSelectFromMap, or of the user's own point when none was picked; any other
 * value starts no search. Results arrive asynchronously in MKSL.onGetPoiResult, which hands them
 * to searchByKeywrod or searchByPoint. Both walk at most three result pages by asking for the next
 * page and waiting for the next callback.
 */
package com.prinenix.busline.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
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
import com.prinenix.busline.BusApplication;
import com.prinenix.busline.BusSelectFromMap;
import com.prinenix.busline.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusStationSearch extends Activity {
	/**
	 * Makes sure the nearby search around an exact-name match is started only once, even across
	 * several result pages.
	 */
	boolean isSearch = false;
	BMapManager mBMapMan = null;
	MKSearch mSearch = null;
	/**
	 * NameList and TypeList run in parallel: index i of each describes the same POI, and
	 * addToPoiList keeps them aligned.
	 */
	ArrayList<String> NameList = new ArrayList<String>();
	ArrayList<Integer> TypeList = new ArrayList<Integer>();
	String poiName = null;
	int checkId = 0;
	int searchType = 0;
	public ProgressBar pBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawableResource(R.drawable.bg_tra);
		this.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		pBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleLarge);
		LinearLayout.LayoutParams layoutParamsWW = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addContentView(pBar, layoutParamsWW);

		Intent intent = this.getIntent();
		// The starting intent must carry extras; otherwise getExtras returns null and the next
		// line throws.
		Bundle bundle = intent.getExtras();
		poiName = bundle.getString("poiName");
		checkId = bundle.getInt("checkId");
		searchType = bundle.getInt("searchType");

		// 初始化MapApi
		BusApplication app = (BusApplication) this.getApplicationContext();
		// The map manager lives on the application object, so it is created and initialised only
		// once. start is still called on every launch.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplicationContext());
			app.mBMapMan.init(BusApplication.mStrKey,
					new BusApplication.MyGeneralListener());
		}
		app.mBMapMan.start();

		mSearch = new MKSearch();
		// Results for every search on mSearch, including the follow-up page requests, go to this
		// MKSL instance.
		mSearch.init(app.mBMapMan, new MKSL());

		// 0: 关键字搜索, 2: 周边搜索
		if (searchType == 0) {
			mSearch.poiSearchInCity(BusApplication.cityName, poiName);
		} else if (searchType == 2) {
			if (BusSelectFromMap.selectPoint != null) {
				mSearch.poiSearchNearBy("公交", BusSelectFromMap.selectPoint,
						1000);
			} else {
				mSearch.poiSearchNearBy("公交", BusSelectFromMap.myPoint, 1000);
			}
		}

	}

	class MKSL implements MKSearchListener {

		@Override
		public void onGetAddrResult(MKAddrInfo res, int error) {
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult res, int error) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
			// On an error code, a null result or zero POIs, the activity finishes without calling
			// setResult, so the caller receives RESULT_CANCELED.
			if (error != 0 || res == null || res.getCurrentNumPois() <= 0) {
				finish();
				return;
			}
			if (searchType == 0) {
				searchByKeywrod(res);
			} else if (searchType == 2) {
				searchByPoint(res);
			}
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult res, int error) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		}

	}

	/**
	 * 关键字搜索
	 * 
	 * @param result
	 */
	public void searchByKeywrod(MKPoiResult result) {

		// poi遍历
		for (MKPoiInfo poiInfo : result.getAllPoi()) {
			// The first POI whose name equals poiName exactly starts a 1500 m nearby search around
			// it and is not itself listed. Its results come back through the same callback with
			// searchType still 0, so they pass through this method again.
			if (poiName.equals(poiInfo.name) && !isSearch) {
				GeoPoint gp = poiInfo.pt;
				mSearch.poiSearchNearBy("公交", gp, 1500);
				isSearch = true;
				continue;
			}
			// POIs with ePoiType 0 or below are skipped.
			if (poiInfo.ePoiType > 0) {
				addToPoiList(poiInfo.name, poiInfo.ePoiType);
				System.out.println(poiInfo.pt.getLatitudeE6());
			}

		}

		// 获取总共多少页，这里限制最多返回3页
		int NumPages = result.getNumPages();
		// Caps the walk at three pages. With 5 pages reported, pages 0 and 1 each request the next
		// page and page 2 ends the walk. With a single page, index 0 equals 0 and the walk ends at
		// once.
		if (NumPages > 3)
			NumPages = 3;
		if (result.getPageIndex() < NumPages - 1) {
			// 访问下一页
			mSearch.goToPoiPage(result.getPageIndex() + 1);
		} else if (result.getPageIndex() == NumPages - 1) {
			returnReslut();
		}
	}

	/**
	 * 周边搜索
	 * 
	 * @param result
	 */
	public void searchByPoint(MKPoiResult result) {

		// poi遍历
		for (MKPoiInfo poiInfo : result.getAllPoi()) {

			if (poiInfo.ePoiType > 0) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", poiInfo.name);
				map.put("address", poiInfo.address);
				map.put("point", poiInfo.pt);
				// Entries go into the static list shared with BusSelectFromMap and build up across
				// pages; nothing here clears the list.
				BusSelectFromMap.stationList.add(map);
				System.out.println("" + poiInfo.name);
			}

		}

		// 获取总共多少页，这里限制最多返回3页
		int NumPages = result.getNumPages();
		if (NumPages > 3)
			NumPages = 3;
		if (result.getPageIndex() < NumPages - 1) {
			// 访问下一页
			mSearch.goToPoiPage(result.getPageIndex() + 1);
		} else if (result.getPageIndex() == NumPages - 1) {
			// Result code 2 is returned with no data intent; the caller reads the stations from
			// BusSelectFromMap.stationList.
			setResult(2);
			finish();
		}
	}

	public void addToPoiList(String poiName, int poiType) {
		// A name seen before is ignored, so the type stored for it is the one from its first
		// occurrence.
		if (!NameList.contains(poiName)) {
			NameList.add(poiName);
			TypeList.add(poiType);
		}
	}

	public void returnReslut() {

		
	}

}
