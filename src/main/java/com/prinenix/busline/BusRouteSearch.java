/*
 * Runs a transit search between the start and end chosen on the main screen and lists the plans it
 * returns, one row per plan with its line names, distance and stop count. The search is
 * asynchronous: routeSearch sets the policy, starts the request and shows a spinner. BusRouteMKSL
 * gets the result, hides the spinner, stores the result on the application object and rebuilds the
 * list. The four policy buttons rerun the search with a new policy and restyle themselves.
 * onResume also reruns it, which is how the first search starts after onCreate. Tapping a row
 * opens the detail screen, with the row position as the plan index into the stored result.
 */
package com.prinenix.busline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRoutePlan;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.prinenix.busline.adapter.BusRouteSearchAdapter;

import java.text.DecimalFormat;

public class BusRouteSearch extends Activity
{
	// 公交查询策略：3 时间优先，4 换乘少，5 步行少，6 不坐地铁
	public int 	EBUS_MODE = MKSearch.EBUS_TIME_FIRST;
	/**
	 * Both nodes are reused across searches; routeSearch overwrites their fields before each
	 * request.
	 */
	MKPlanNode 				startNode = new MKPlanNode();//起始地址
	MKPlanNode 				endNode = new MKPlanNode();//终点地址
	/**
	 * Replaced in onResume by a new instance bound to a new listener.
	 */
	MKSearch 				mSearch = null;
	BusApplication 			app;
	BusRouteSearchAdapter 	adapter;
	View.OnClickListener 	clickListener;
	ListView 				listView;
	Button 					pTimeFirst;
	Button 					pWalkFirst;
	Button 					pTransferFirst;
	Button 					pNoSubway;
	TextView 				titleTextView = null;
	/**
	 * Built in code by findView rather than taken from the layout.
	 */
	public ProgressBar 		pBar;
	public LinearLayout 	layout;
	Dialog 					dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		setContentView(R.layout.routesearch);
		
		Configuration config = getResources().getConfiguration();
		if (config.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
		}
		
		app = (BusApplication)this.getApplicationContext();
		if (app.mBMapMan == null)
        {
            app.mBMapMan = new BMapManager(getApplicationContext());
            app.mBMapMan.init(BusApplication.mStrKey, new BusApplication.MyGeneralListener());
        }
        app.mBMapMan.start();
		mSearch = new MKSearch();
        mSearch.init(app.mBMapMan, new BusRouteMKSL());
        // The listener must exist before findView runs, because findView attaches it to the four
        // policy buttons; if it were created later, they would get null.
        clickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ItemClick(v);
				}
			};
        findView();
        // Only styles the buttons. No search starts here; onResume, which Android calls right
        // after onCreate, starts it.
        changeButtonState(EBUS_MODE);
	}
	public void findView() 
	{
		listView = (ListView)findViewById(R.id.bus_routesearch_ListView);
		listView.setOnItemClickListener(new listviewClickListener());
		layout = (LinearLayout)findViewById(R.id.llayout);
		// An 80x80 pixel spinner, centered with margins, is added to the layout and stays hidden
		// until a search starts.
		pBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,80);
		params.setMargins(0,200,0,100);
		params.gravity=Gravity.CENTER;
		layout.addView(pBar,params);
		pBar.setVisibility(View.GONE);
		pTimeFirst = (Button)findViewById(R.id.bus_routesearch_bt1);
		// Alpha 0 hides each button's default background until changeButtonState sets its own.
		pTimeFirst.getBackground().setAlpha(0);
		pWalkFirst = (Button)findViewById(R.id.bus_routesearch_bt2);
		pWalkFirst.getBackground().setAlpha(0);
		pTransferFirst = (Button)findViewById(R.id.bus_routesearch_bt3);
		pTransferFirst.getBackground().setAlpha(0);
		pNoSubway = (Button)findViewById(R.id.bus_routesearch_bt4);
		pNoSubway.getBackground().setAlpha(0);
		pTimeFirst.setOnClickListener(clickListener);
		pWalkFirst.setOnClickListener(clickListener);
		pTransferFirst.setOnClickListener(clickListener);
		pNoSubway.setOnClickListener(clickListener);
		titleTextView = (TextView)findViewById(R.id.bus_routesearch_title);
	
	}
	@Override
	protected void onPause()
	{
		BusApplication app = (BusApplication)this.getApplicationContext();
        app.mBMapMan.stop();
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		BusApplication app = (BusApplication)this.getApplicationContext();
        app.mBMapMan.start();
		// Each resume makes a new search object and listener and searches again with the current
		// policy, so returning from the detail screen reloads the list.
		mSearch =new MKSearch();
        mSearch.init(app.mBMapMan, new BusRouteMKSL());
        routeSearch(EBUS_MODE);
		super.onResume();
	}
	//查询无结果的处理
	public void noResult()
	{
		// The dialog can't be dismissed with back. Both buttons finish this screen, and the
		// confirm button first opens PoiSuggestion.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("抱歉，没有查询结果")
			   .setIcon(R.drawable.icon_logo_small)
			   .setCancelable(false)
			   .setMessage("是否使用查询建议？")
			   .setPositiveButton("确定", 
					   new DialogInterface.OnClickListener() 
						   {
								@Override
								public void onClick(DialogInterface dialog, int which) 
								{
									Intent intent = new Intent(BusRouteSearch.this,PoiSuggestion.class);
									startActivity(intent);
									BusRouteSearch.this.finish();
								}
						   })
						   
				.setNegativeButton("取消", 
						new DialogInterface.OnClickListener() 
								{
									@Override
									public void onClick(DialogInterface dialog, int which) 
									{
										BusRouteSearch.this.finish();
									}
								});
		AlertDialog dlg = builder.create();
		dlg.show();
	}
	//点击改变查询事件		
	void  ItemClick(View v)
	{	
		// Each branch sets the mode, starts the search, then restyles the buttons. A view that is
		// none of the four buttons does nothing.
		if(pTimeFirst.equals(v)){
		 EBUS_MODE=MKSearch.EBUS_TIME_FIRST;
		 routeSearch(EBUS_MODE);
		 changeButtonState(EBUS_MODE);
		}else if(pWalkFirst.equals(v)){
		 EBUS_MODE=MKSearch.EBUS_WALK_FIRST;
		 routeSearch(EBUS_MODE);
		 changeButtonState(EBUS_MODE);
		}else if(pTransferFirst.equals(v))
		{
		 EBUS_MODE=MKSearch.EBUS_TRANSFER_FIRST;
		 routeSearch(EBUS_MODE);
		 changeButtonState(EBUS_MODE);
		}else if(pNoSubway.equals(v))
		{
		 EBUS_MODE=MKSearch.EBUS_NO_SUBWAY;
		 routeSearch(EBUS_MODE);
		 changeButtonState(EBUS_MODE);
		}
	}
	//查询异步类
	class BusRouteMKSL implements MKSearchListener
	{

		@Override
		public void onGetAddrResult(MKAddrInfo arg0, int arg1) 
		{
		}
		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) 
		{
		}
		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,int arg1) 
		{
		}
		@Override
		public void onGetPoiResult(MKPoiResult arg0, int arg1,int arg2) 
		{
		}
		@Override
		public void onGetSuggestionResult(MKSuggestionResult result,int error) 
		{
			// Suggestion results only raise a toast when they fail or are empty; a non-empty
			// result is not used.
			if (error != 0 || result == null )
	        {
	            Toast.makeText(BusRouteSearch.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	            return;
	        }
	       if(result.getSuggestionNum()<=0)
	        {
	            Toast.makeText(BusRouteSearch.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	            return;
	        }
			
		}
		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result,int error) 
		{
			// On an error code, a null result or zero plans, the spinner is hidden and both a
			// dialog and a toast appear; the list keeps whatever it showed before.
			if (error != 0 || result == null || result.getNumPlan() <= 0)
	        {
				pBar.setVisibility(View.GONE);
				noResult();
	           	Toast.makeText(BusRouteSearch.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	            return;
	        }
			pBar.setVisibility(View.GONE);
			
			// Stored for BusRouteDisplay, which looks up a plan by the tapped row's index. The
			// list adapter below is built from this same result, so every row it offers has a
			// matching plan.
			app.mMKTRResult = result;
			// A new adapter for each result keeps rows from an earlier policy off the list. Rows
			// are added with the loop index i, so a row's position equals its plan index.
			adapter = new BusRouteSearchAdapter(BusRouteSearch.this);
			if (result.getNumPlan()>0)
			{
				int numPlan = result.getNumPlan();
				for(int i = 0; i < numPlan; i++)
				{
					MKTransitRoutePlan mkrp = result.getPlan(i);
					// 计算该线路的站点总数和总路程
					String planTitle = "";
					int stationNum = 0;
					double distance = 0;
					for(int j = 0; j < mkrp.getNumLines(); j++)
	                {
	                	MKRoute mkr = mkrp.getRoute(j);
	                	MKLine mkl = mkrp.getLine(j);
	                	// The distance adds the walk before each line and the line itself, in
	                	// metres.
	                	distance += mkr.getDistance();
	                	distance += mkl.getDistance();
	            		String title = mkl.getTitle();
	            		// The title must contain "(", or substring throws. Plans with lines
	            		// "12(..)" and "5(..)" build "12--5--" here.
	            		planTitle += title.substring(0,title.indexOf("("))+"--";
	            		stationNum += mkl.getNumViaStops();
	                }
					// Drops the trailing separator: "1--2--" becomes "1--2". A plan with no lines
					// keeps its empty title.
					if(planTitle.length() > 0){
						planTitle = planTitle.substring(0, planTitle.lastIndexOf("--"));
					}
					// Converts metres to kilometres and keeps one decimal: 1234 m shows as "1.2",
					// and 500 m as ".5", because "#" leaves out a leading zero.
					distance /= 1000;
					DecimalFormat df = new DecimalFormat("#.0");
					adapter.addData(planTitle, 
							"路程："+df.format(distance)+"公里  站点数："+stationNum,i);
				}
				//查询出公交线路
				Spanned info = Html.fromHtml(
						"<font color=#67E300>从 </font>" +
						"<font color=#FFFFFF>"+result.getStart().name+"&nbsp;</font>" +
						"<font color=#F80012>到 </font>" +
						"<font color=#FFFFFF>"+result.getEnd().name+"</font>&nbsp;");
				titleTextView.setText(info);	
				listView.setAdapter(adapter);
				listView.setCacheColorHint(0);
			}
		}
		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
				int arg1) 
		{
		}
	}
	//路线查询
	public void routeSearch(int MODE)
	{
		// The start and end come from static fields on MainActivity. When a point is known it is
		// set together with the name; otherwise only the name is set.
		if(MainActivity.startPoint!=null)
		{
			startNode.pt=MainActivity.startPoint;
			startNode.name=MainActivity.startName;
		}else
		{
			startNode.name = MainActivity.startName;
		}	
		if(MainActivity.endPoint!=null)
		{
			endNode.pt = MainActivity.endPoint;
			endNode.name = MainActivity.endName;
		}else
		{
			endNode.name = MainActivity.endName;
		}
		  // The policy must be set before transitSearch for the request to use it; the city name
		  // comes from BusApplication.
		  mSearch.setTransitPolicy(MODE);
		  mSearch.transitSearch(BusApplication.cityName, startNode, endNode);
		// Stays visible until the result callback hides it, on success or failure.
		pBar.setVisibility(View.VISIBLE);
	}
	//改变button状态和点击状态
    public void changeButtonState(int ModeButton)
	 {
	  // The chosen policy's button gets black text and the pressed background, and the other three
	  // get gray text and a transparent background. An unknown mode changes nothing.
	  switch (ModeButton) {
	  case MKSearch.EBUS_TIME_FIRST:
	   pTimeFirst.setTextColor(Color.BLACK);
	   pWalkFirst.setTextColor(Color.GRAY);
	   pTransferFirst.setTextColor(Color.GRAY);
	   pNoSubway.setTextColor(Color.GRAY);
	  
	   pTimeFirst.setBackgroundResource(R.drawable.bg_button_small_pressed);
	   pWalkFirst.setBackgroundResource(android.R.color.transparent);
	   pTransferFirst.setBackgroundResource(android.R.color.transparent);
	   pNoSubway.setBackgroundResource(android.R.color.transparent);
	   break;
	  case MKSearch.EBUS_TRANSFER_FIRST:
	   pTimeFirst.setTextColor(Color.GRAY);
	   pWalkFirst.setTextColor(Color.GRAY);
	   pTransferFirst.setTextColor(Color.BLACK);
	   pNoSubway.setTextColor(Color.GRAY);
	  
	   pTimeFirst.setBackgroundResource(android.R.color.transparent);
	   pWalkFirst.setBackgroundResource(android.R.color.transparent);
	   pTransferFirst.setBackgroundResource(R.drawable.bg_button_small_pressed);
	   pNoSubway.setBackgroundResource(android.R.color.transparent);
	   break;
	  case MKSearch.EBUS_NO_SUBWAY:
	   pTimeFirst.setTextColor(Color.GRAY);
	   pWalkFirst.setTextColor(Color.GRAY);
	   pTransferFirst.setTextColor(Color.GRAY);
	   pNoSubway.setTextColor(Color.BLACK);
	  
	   pTimeFirst.setBackgroundResource(android.R.color.transparent);
	   pWalkFirst.setBackgroundResource(android.R.color.transparent);
	   pTransferFirst.setBackgroundResource(android.R.color.transparent);
	   pNoSubway.setBackgroundResource(R.drawable.bg_button_small_pressed);
	   break;
	  case MKSearch.EBUS_WALK_FIRST:
	   pTimeFirst.setTextColor(Color.GRAY);
	   pWalkFirst.setTextColor(Color.BLACK);
	   pTransferFirst.setTextColor(Color.GRAY);
	   pNoSubway.setTextColor(Color.GRAY);
	  
	   pTimeFirst.setBackgroundResource(android.R.color.transparent);
	   pWalkFirst.setBackgroundResource(R.drawable.bg_button_small_pressed);
	   pTransferFirst.setBackgroundResource(android.R.color.transparent);
	   pNoSubway.setBackgroundResource(android.R.color.transparent);
	   break;
	   default:
	   break;
	  }
	 }
    //列表的监听处理，查看路线详情
    class listviewClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) 
		{
			Intent intent = new Intent(BusRouteSearch.this,BusRouteDisplay.class);
			Bundle bundle = new Bundle();
			// The row position becomes planIndex, which matches the plan order in the stored
			// result. The two captions are read from the adapter data under the keys "planTitle"
			// and "planInfo".
			bundle.putInt("planIndex",position);
			bundle.putString("planTitle",adapter.mData.get(position).get("planTitle").toString());
			bundle.putString("planInfo",adapter.mData.get(position).get("planInfo").toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
