/*
 * Shows one saved route favorite as a styled step list and lets the user delete it. onCreate reads
 * the list position passed as "favoriteId", queries every row of type TYPE_ROUTE_FAVORITES, moves
 * to that position, and fills three text views plus a list built by splitting the row's "detail"
 * text. The delete button removes that row by the _id read during setup.
 */
package com.prinenix.busline;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinenix.busline.adapter.BusRouteDisplayAdapter;
import com.prinenix.busline.provider.BusData;

public class FavoritesDisplay extends Activity{
	private ListView listView;
	TextView TitleTextView = null;
	TextView InfoTextView1 = null;
	TextView InfoTextView2 = null; 
	Button deleBt=null;
	
	BusRouteDisplayAdapter adapter ;
	/**
	 * favoritesId is a position within the query result, while _id holds that row's database _ID
	 * used for deletion.
	 */
	int favoritesId = 0;
	int _id = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favoritesdisplay);
		Intent intent = this.getIntent();    
		Bundle bundle = intent.getExtras();
		favoritesId = bundle.getInt("favoriteId");
		listView = (ListView)findViewById(R.id.bus_favorites_ListView);
		listView.setCacheColorHint(0);
		TitleTextView=(TextView)findViewById(R.id.bus_favorites_titletextview);
		InfoTextView1=(TextView)findViewById(R.id.bus_favorites_infotextview1);
		InfoTextView2=(TextView)findViewById(R.id.bus_favorites_infotextview2);
		
		deleBt=(Button)findViewById(R.id.bus_favorites_savebt);
		deleBt.setOnClickListener(new deleBtListener());
		initAdapter();
	}
	
	
	class deleBtListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			ContentResolver resolver = getContentResolver();		
			// Deletion matches both the favorites type and the stored _id; the screen stays open
			// still showing the deleted route.
			resolver.delete(BusData.CONTENT_URI,"type=? "+" and "+BusData._ID+"=?",new String[]{"TYPE_ROUTE_FAVORITES",String.valueOf(_id)});
			Toast.makeText(FavoritesDisplay.this, "删除成功",Toast.LENGTH_SHORT ).show();
			 
		}
	}
	
	
	public void initAdapter(){
		ContentResolver resolver = this.getContentResolver();		
		Cursor cursor = resolver.query(BusData.CONTENT_URI, null,"type=?",new String[]{"TYPE_ROUTE_FAVORITES"},null);
		// With no favorites the views stay empty and the cursor is closed at once.
		if(cursor.getCount()>0){
			adapter = new BusRouteDisplayAdapter(this);
			// Relies on favoritesId being a position inside this query's result.
			cursor.moveToPosition(favoritesId);
			
			_id=cursor.getInt(cursor.getColumnIndex(BusData._ID));
			TitleTextView.setText(cursor.getString(cursor.getColumnIndex("route_title")));
			InfoTextView1.setText(cursor.getString(cursor.getColumnIndex("plan_title")));
			InfoTextView2.setText(cursor.getString(cursor.getColumnIndex("info")));
			String busMessage = cursor.getString(cursor.getColumnIndex("detail"));		
			 
			// 每段以"@"分隔，段内以":"分隔类型和内容
			String[] str = busMessage.split("@");
			
			for(int i=0;i<str.length;i++){
				// A segment such as "乘坐:12" gives type "乘坐" and content "12"; only the first two
				// parts are shown, so text after a second colon is dropped.
				String[] str2 = str[i].split(":");
				// The type is shown in blue and the content in near-black, each followed by a
				// non-breaking space.
				Spanned sp = Html.fromHtml("<font color=#436EEE>"+str2[0]+" </font>"+"&nbsp;"+"<font color=#0D0D0D>"+str2[1]+"</font>"+"&nbsp;");
				// The second argument tells the adapter the row kind: 1 start, 2 end, 3 ride, 4
				// walk, 5 anything else.
				if(str2[0].equals("起点")){
				   adapter.addData(sp,1);
				}else if(str2[0].equals("终点")){
				   adapter.addData(sp,2);		
				}else if(str2[0].equals("乘坐")){
				   adapter.addData(sp,3);		
				}else if(str2[0].equals("步行")){
				   adapter.addData(sp,4);		
				}else{
				   adapter.addData(sp,5);		
				}
				
					
			}
			listView.setAdapter(adapter);
			// The activity manages this cursor from here on and closes it with its own lifecycle.
			this.startManagingCursor(cursor);
		}else{
			cursor.close();
		}
	}
	
}
