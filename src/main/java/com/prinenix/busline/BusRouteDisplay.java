/*
 * Shows one transit plan from the latest route search as a list of steps. A button swaps the list
 * for a map overlay of the same plan, and another saves the steps as a favorite. onCreate reads a
 * plan index and two captions from the intent extras and takes the search result from the
 * application object, where the search screen stored it. The index must be valid for that result.
 * setAdapter turns the plan's walk and ride segments into styled rows, and the save listener later
 * reads those same rows back from the adapter's data.
 */
package com.prinenix.busline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKTransitRoutePlan;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.TransitOverlay;
import com.prinenix.busline.adapter.BusRouteDisplayAdapter;
import com.prinenix.busline.provider.DBlite;

public class BusRouteDisplay extends MapActivity
{
	MapView mMapView = null;
	MKTransitRouteResult result = null;
	int planIndex = 0;
	private ListView listView;
	private TextView TitleTextView,InfoTextView1,InfoTextView2;
	BusRouteDisplayAdapter adapter;
	MKTransitRoutePlan mkrp;
	private boolean mapIsShow=false;
	private Button showMapBt;
	private Button saveButton = null;
	Spanned routeTitle;
	String planTitle = null;
	String planInfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.routedisplay);
		BusApplication app = (BusApplication)this.getApplicationContext();
		// The map manager lives on the application object and is created only once: any screen
		// that finds it null builds and initializes it, and every screen starts it. It must be
		// started before initMapActivity binds this activity to it.
		if (app.mBMapMan == null)
        {
            app.mBMapMan = new BMapManager(getApplicationContext());
            app.mBMapMan.init(BusApplication.mStrKey, new BusApplication.MyGeneralListener());
        }
        app.mBMapMan.start();
        super.initMapActivity(app.mBMapMan);
        // 获取传递过来的线路信息
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		planIndex = bundle.getInt("planIndex");
		planTitle = bundle.getString("planTitle");
		planInfo = bundle.getString("planInfo");
        result = app.mMKTRResult;
        // Kept as a field so the map listener can hand the same plan to the overlay; setAdapter
        // fetches its own local copy.
        mkrp = result.getPlan(planIndex);
		mMapView = (MapView)findViewById(R.id.mapview);
		mMapView.setVisibility(View.GONE);
		TitleTextView = (TextView)findViewById(R.id.title);
		InfoTextView1 = (TextView)findViewById(R.id.info1);
		InfoTextView2 = (TextView)findViewById(R.id.info2);
		// The colored start and end names form the header, and the save listener stores this text
		// in plain form.
		routeTitle = Html.fromHtml("<font color=#67E300>从 </font>" +
				"<font color=#FFFFFF>"+result.getStart().name+"&nbsp;</font>" +
				"<font color=#F80012>到 </font>" +
				"<font color=#FFFFFF>"+result.getEnd().name+"</font>&nbsp;");
		TitleTextView.setText(routeTitle);	
		InfoTextView1.setText(planTitle);
		InfoTextView2.setText(planInfo);
		listView = (ListView)findViewById(R.id.listview);
		adapter = new BusRouteDisplayAdapter(this);
		setAdapter();
		
		showMapBt = (Button)findViewById(R.id.mapbt);
		showMapBt.setOnClickListener(new mapBtListener());
		
		saveButton = (Button)findViewById(R.id.savebt);
		saveButton.setOnClickListener(new saveButtonListener());
	}
	@Override
	protected void onPause()
	{
		// The shared manager runs only while this screen is shown.
		((BusApplication)this.getApplicationContext()).mBMapMan.stop();
		com.umeng.analytics.MobclickAgent.onPause(this) ;
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		((BusApplication)this.getApplicationContext()).mBMapMan.start();
		com.umeng.analytics.MobclickAgent.onResume(this)  ; 
		super.onResume();
	}
	/**
	 * Adds rows in travel order with a type tag: the start row (1); for each line an optional walk
	 * to its boarding stop (4) and a ride row (3); then an optional final walk (4) and the end row
	 * (2).
	 */
	public void setAdapter()
	{
		MKTransitRoutePlan mkrp = result.getPlan(planIndex);
		// 计算该线路的站点总数和总路程
		String title = "";
		int stationNum = 0;
		double distance = 0;
		Spanned info = Html.fromHtml(
				"<font color=#104E8B>起点:</font><font color=#0D0D0D>"+result.getStart().name+"&nbsp;");
		adapter.addData(info,1);
		for(int j = 0; j < mkrp.getNumLines(); j++)
        {
        	MKRoute mkr = mkrp.getRoute(j);
        	MKLine mkl = mkrp.getLine(j);
        	distance += mkr.getDistance();
        	distance += mkl.getDistance();
    		String lineTitle = mkl.getTitle();
    		// Keeps the line title up to its first "(", so "12(A-B)" yields "12". A title without
    		// "(" makes indexOf return -1, and substring then throws.
    		title += lineTitle.substring(0,lineTitle.indexOf("("))+"--";
    		stationNum += mkl.getNumViaStops();
    		// 步行到上车站
    		int dist = mkr.getDistance();
    		// A walk of 10 metres or less gets no row, so a transfer at the same stop shows only
    		// the two ride rows.
    		if(dist>10)
    		{
    			info = Html.fromHtml(
    					
							"<font color=#104E8B>步行:</font><font color=#0D0D0D>"+dist+"&nbsp;</font>" +
							"<font color=#104E8B>米 <br>到</font><font color=#0D0D0D>"+
												mkl.getGetOnStop().name+
												"</font>&nbsp;");
    			adapter.addData(info,4);
    		}
    		// 公交路线
    		info = Html.fromHtml("<font color=#104E8B>乘坐:</font>" +
    						"<font color=#0D0D0D>"+lineTitle+"&nbsp;</font>" +
    						"<font color=#104E8B> <br> 到</font><font color=#0D0D0D>"+
    						mkl.getGetOffStop().name+
    						"</font>&nbsp;");
			adapter.addData(info,3);
        }
		// 最后的步行路线
		int dist = mkrp.getRoute(mkrp.getNumRoute()-1).getDistance();
		if(dist > 10)
		{
			distance += dist;
			info = Html.fromHtml(		
					"<font color=#104E8B>步行:</font><font color=#0D0D0D>"+dist+"&nbsp;</font>" +
					"<font color=#104E8B>米  <br> 到</font><font color=#0D0D0D>"+
										result.getEnd().name+
										"</font>&nbsp;");
			adapter.addData(info,4);
		}
		info = Html.fromHtml(
				"<font color=#104E8B>终点:</font><font color=#0D0D0D>"+result.getEnd().name+"&nbsp;");
		adapter.addData(info,2);
		listView.setAdapter(adapter);
		// A cache color hint of 0 lets the list draw over its background while it scrolls, with no
		// solid fill.
		listView.setCacheColorHint(0);
	}
	@Override
	protected boolean isRouteDisplayed() 
	{
		return false;
	}
	
	//显示地图公交详情的监听处理
	class mapBtListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{	
			// Each show builds a new overlay and clears the old ones first, so repeated toggles
			// never stack overlays. Hiding only swaps visibility and the button image.
			if(!mapIsShow)
			{
				listView.setVisibility(View.GONE);
				mMapView.setVisibility(View.VISIBLE);
				TransitOverlay routeOverlay = new TransitOverlay(BusRouteDisplay.this, mMapView);
				routeOverlay.setData(mkrp);
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.invalidate();
				mMapView.getController().animateTo(mkrp.getStart());
				mapIsShow = true;
				
				showMapBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.transport_list_btn));
			}
			else
			{
				listView.setVisibility(View.VISIBLE);
				mMapView.setVisibility(View.GONE);
				mapIsShow = false;
				showMapBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.transport_map_btn));
			}
		}
		
	}
	
	class saveButtonListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			String strDetail = "";
			for(int i = 0 ;i<adapter.mData.size();i++)
			{
				// Joins each row's plain text with its newlines removed and puts "@" after every
				// row, so rows "A" and "B" give "A@B@".
				strDetail += adapter.mData.get(i).get("spanned").toString().replace("\n", "");
				strDetail += "@";
			}
				// Eight strings go to insertFavorites in this order; the first joins the header
				// text and the plan caption, and the last tags the entry as a route favorite.
				// Every click calls insertFavorites again.
				String [] data = {routeTitle.toString()+planTitle,routeTitle.toString(),planTitle,result.getStart().name,result.getEnd().name,planInfo,strDetail,"TYPE_ROUTE_FAVORITES"};
				DBlite dBlite = new DBlite(BusRouteDisplay.this);
				dBlite.insertFavorites(data);
		
		}
		
	}
}
