/*
 * Resolves the typed start and end place names into candidate places with coordinates before a
 * transit route search. onCreate starts the shared map manager and search object, then queries the
 * start name in the current city unless MainActivity already holds a map-picked start point. MKSL
 * collects up to two result pages per name into parallel lists, moves on to the end name, and
 * finally calls show() to fill both lists. STATE tells that single callback which side the
 * incoming results belong to. Picking a row writes its name and point back to MainActivity's
 * static fields, and the confirm button opens BusRouteSearch.
 */
package com.prinenix.busline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.prinenix.busline.adapter.PoiSearchAdapter;

import java.util.ArrayList;
import java.util.List;

// 起点和终点的地点建议页面
public class PoiSuggestion extends Activity {

	PoiSearchAdapter startAdapter;

	PoiSearchAdapter endAdapter;

	EditText startEt;

	EditText endEt;

	Button sureBt;

	View.OnClickListener clickListener;

	ListView startListView;

	ListView endListView;

	public ProgressDialog pDialog;

	private final int STATE_START_POI = 1;

	private final int STATE_END_POI = 2;

	public int STATE = STATE_START_POI;

	public static ArrayList<String> extraPoiName = new ArrayList<String>();

	MKSearch mSearch = null;
	
	List<String> startPoiNameList = new ArrayList<String>();

	List<String> endPoiNameList = new ArrayList<String>();

	ArrayList<Integer> startPoiTypeList = new ArrayList<Integer>();

	ArrayList<Integer> endPoiTypeList = new ArrayList<Integer>();

	ArrayList<GeoPoint> startPointList = new ArrayList<GeoPoint>();

	ArrayList<GeoPoint> endPointList = new ArrayList<GeoPoint>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.poisearch);
		// 键盘隐藏时设置输入法相关的窗口标志
		Configuration config = getResources().getConfiguration();
		if (config.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}

		BusApplication app = (BusApplication) this.getApplicationContext();
		// The map manager lives on the application object and is created and initialised only
		// once. start() still runs on every creation and must precede the search object's init,
		// which binds MKSL as the receiver of all search results.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplicationContext());
			app.mBMapMan.init(BusApplication.mStrKey, new BusApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		mSearch = new MKSearch();
		mSearch.init(app.mBMapMan, new MKSL());
		// The listener is built before findView because findView attaches it to the confirm
		// button. findView also creates the dialog and list views that show() and noReslut() use,
		// so it must run before any search is issued.
		clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				ItemClick(v);
			}
		};
		findView();

		// 起点已经有坐标，不需要查询
		if (MainActivity.startPoint != null
				&& MainActivity.startName.equals("地图选址")) {
			startEt.setText(MainActivity.startName);
			System.out.println("起点已经有坐标，不需要查询");
			ImageView imageview = (ImageView) findViewById(R.id.startimg);
			imageview.setVisibility(View.VISIBLE);
			searchEndPoint();
		} else {
			System.out.println("查询起点");
			STATE = STATE_START_POI;
			mSearch.poiSearchInCity(BusApplication.cityName, MainActivity.startName);
		}
	}

	private void findView() {
		// The spinner stays up until show() cancels it. A failed or empty search dismisses it and
		// finishes the activity instead.
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("正在查询地理信息");
		pDialog.setMessage("请稍候......");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.show();

		startListView = (ListView) findViewById(R.id.bus_poisearch_startlistView);
		startListView.setOnItemClickListener(new startListviewClickListener());
		endListView = (ListView) findViewById(R.id.bus_poisearch_endlistView);
		endListView.setOnItemClickListener(new endListviewClickListener());
		startEt = (EditText) findViewById(R.id.bus_poisearch_startet);
		endEt = (EditText) findViewById(R.id.bus_poisearch_endet);
		sureBt = (Button) findViewById(R.id.bus_poisearch_surebt);
		sureBt.setOnClickListener(clickListener);

	}

	// 没有匹配的结果
	private void noReslut() {
		// Reached when either side's search fails or returns no places, so the page closes without
		// showing partial results.
		Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
		pDialog.dismiss();
		finish();
	}

	// 查询终点
	public void searchEndPoint() {
		// 终点已经有坐标，不需要查询
		if (MainActivity.endPoint != null && MainActivity.endName.equals("地图选址")) {
			endEt.setText(MainActivity.endName);
			System.out.println("终点已经有坐标，不需要查询");
			ImageView imageview = (ImageView) findViewById(R.id.endimg);
			imageview.setVisibility(View.VISIBLE);
			show();
		} else {
			System.out.println("查询终点");
			STATE = STATE_END_POI;
			mSearch.poiSearchInCity(BusApplication.cityName, MainActivity.endName);
		}

	}

	/**
	 * Keeps the name, type and point lists aligned at the same index and drops any name already
	 * present, keeping the first one seen. Places with a positive type go to the front, so they
	 * appear in reverse arrival order: typed places A then B followed by a plain place C give B,
	 * A, C.
	 */
	public void addToStartPoiList(String poiName, int poiType, GeoPoint point) {
		if (!startPoiNameList.contains(poiName)) {
			System.out.println(poiName);
			// 优先把公交车站加入到List的最前
			if (poiType > 0) {
				startPoiNameList.add(0, poiName);
				startPoiTypeList.add(0, poiType);
				startPointList.add(0, point);
			} else {
				startPoiNameList.add(poiName);
				startPoiTypeList.add(poiType);
				startPointList.add(point);
			}
		}
	}

	/**
	 * Same ordering and duplicate rule as addToStartPoiList, applied to the end side's three
	 * lists.
	 */
	public void addToEndPoiList(String poiName, int poiType, GeoPoint point) {
		if (!endPoiNameList.contains(poiName)) {
			System.out.println(poiName);
			if (poiType > 0) {
				endPoiNameList.add(0, poiName);
				endPoiTypeList.add(0, poiType);
				endPointList.add(0, point);
			} else {
				endPoiNameList.add(poiName);
				endPoiTypeList.add(poiType);
				endPointList.add(point);
			}
		}
	}

	public void show() {
		startAdapter = new PoiSearchAdapter(this);
		endAdapter = new PoiSearchAdapter(this);
		// The break comes after the add, so at most 16 rows are shown (indices 0 to 15) even when
		// more names were collected. The full lists stay intact for the click handlers.
		for (int i = 0; i < startPoiNameList.size(); i++) {
			startAdapter.addData(startPoiNameList.get(i), startPoiTypeList.get(i));
			if (i >= 15) {
				break;
			}
		}
		for (int i = 0; i < endPoiNameList.size(); i++) {
			endAdapter.addData(endPoiNameList.get(i), endPoiTypeList.get(i));
			if (i >= 15) {
				break;
			}
		}
		// An empty side only hides its list view; its adapter is still set below.
		if (startPoiNameList.size() <= 0) {
			startListView.setVisibility(View.GONE);
		}
		if (endPoiNameList.size() <= 0) {
			endListView.setVisibility(View.GONE);
		}
		startListView.setAdapter(startAdapter);
		startListView.setCacheColorHint(0);
		endListView.setAdapter(endAdapter);
		endListView.setCacheColorHint(0);
		pDialog.cancel();
	}

	class MKSL implements MKSearchListener {
		public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

		}

		public void onGetPoiResult(MKPoiResult result, int type, int iError) {
			// Any error code or null result ends the page through noReslut. A later page that
			// comes back with no places does the same, even after earlier pages filled the lists.
			if (iError == 0 && result != null) {
				if (result.getCurrentNumPois() > 0) {
					for (MKPoiInfo poiInfo : result.getAllPoi()) {
						if (STATE == STATE_START_POI) {
							addToStartPoiList(poiInfo.name, poiInfo.ePoiType,
									poiInfo.pt);
						} else if (STATE == STATE_END_POI) {
							addToEndPoiList(poiInfo.name, poiInfo.ePoiType,
									poiInfo.pt);
						}
					}

					// Pages are fetched one after another through this same callback, capped at
					// two per name. With five pages available, page 0 requests page 1, and page 1
					// equals the cap minus one, so the flow advances to the end side or to show().
					// With one page, page 0 advances at once.
					int NumPages = result.getNumPages();
					if (NumPages > 2)
						NumPages = 2;// 最多查询两页
					if (result.getPageIndex() < NumPages - 1) {
						mSearch.goToPoiPage(result.getPageIndex() + 1);
					} else if (result.getPageIndex() == NumPages - 1) {
						// 把起点和终点总共四页的查询的放在一组中展示
						if (STATE == STATE_START_POI) {
							// 继续查询终点
							STATE = STATE_END_POI;
							searchEndPoint();

						} else if (STATE == STATE_END_POI) {
							show();
						}

					}
				} else {
					noReslut();
					return;
				}
			} else {
				noReslut();
				return;
			}
		}

		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

		}

		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

		}

		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

		}

		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

		}

		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

		}

	}

	class startListviewClickListener implements OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row position indexes the full lists because the adapter was filled
			// from them in the same order.
			startEt.setText(startPoiNameList.get(position));
			MainActivity.startPoint = startPointList.get(position);
			MainActivity.startName = startPoiNameList.get(position);
		}
	}

	class endListviewClickListener implements OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			endEt.setText(endPoiNameList.get(position));
			MainActivity.endPoint = endPointList.get(position);
			MainActivity.endName = endPoiNameList.get(position);
		}
	}

	/**
	 * Only the field text is checked, against the prompt text and empty. The points passed on to
	 * the route page are whatever MainActivity's static fields hold, set by row clicks or by the
	 * map pick, and this page then closes.
	 */
	void ItemClick(View v) {
		if (sureBt.equals(v)) {
			if (startEt.getText().toString().equals("请选择起点")
					|| startEt.getText().toString().equals("")) {
				Toast.makeText(this, "请选择起点", Toast.LENGTH_LONG).show();
				return;
			} else if (endEt.getText().toString().equals("请选择终点")
					|| endEt.getText().toString().equals("")) {
				Toast.makeText(this, "请选择终点", Toast.LENGTH_LONG).show();
				return;
			} else {
				Intent intent = new Intent(this, BusRouteSearch.class);
				startActivity(intent);
				finish();
			}
		}
	}
}
