/*
 * Lists route history, the BusData provider rows with type TYPE_ROUTE_HISTROICAL, with the newest
 * first by descending _id. Each row shows only the route title.
 */
package com.prinenix.busline.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.prinenix.busline.R;
import com.prinenix.busline.provider.BusData;

public class MainHistoricalListAdapter extends ResourceCursorAdapter {

	private int routeTitlePosition = 0;
	Activity activity;

	public MainHistoricalListAdapter(Activity activity) {
		super(activity, R.layout.mainactivity_listitem, activity.managedQuery(
				BusData.CONTENT_URI, null, "type=?", new String[] { "TYPE_ROUTE_HISTROICAL" }, " _id desc"));
		this.activity = activity;
		// Resolved once, so bindView reads the title by index for every row without looking up the
		// column again.
		routeTitlePosition = getCursor().getColumnIndex("route_title");
		notifyDataSetInvalidated();
	}

	// 显示新内容时被调用.
	public void bindView(View view, Context context, Cursor cursor) {
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setSingleLine();
		title.setText(cursor.getString(routeTitlePosition));
	}
}
