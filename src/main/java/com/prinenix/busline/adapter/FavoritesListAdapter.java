/*
 * Lists saved route favourites, the BusData provider rows with type TYPE_ROUTE_FAVORITES; each row
 * shows the city, the route title and the plan title.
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

public class FavoritesListAdapter extends ResourceCursorAdapter {

	private int cityNamePosition = 0;
	private int routeTitlePosition = 0;
	private int planTitlePosition = 0;


	public FavoritesListAdapter(Activity activity) {
		// managedQuery lets the activity manage the cursor's lifecycle along with its own.
		super(activity, R.layout.favoriteslist_listitem, activity.managedQuery(
				BusData.CONTENT_URI, null, "type=?", new String[] {
						 "TYPE_ROUTE_FAVORITES" }, null));
		// Column indexes are resolved once here, so bindView does not search by name for every
		// row; a missing column gives -1.
		cityNamePosition = getCursor()
				.getColumnIndex(BusData.CITY);
		routeTitlePosition = getCursor()
				.getColumnIndex("route_title");
		planTitlePosition = getCursor()
				.getColumnIndex("plan_title");
		
		notifyDataSetInvalidated();
	}

	// 显示新内容时被调用.
	public void bindView(View view, Context context, Cursor cursor) {

		TextView cityName = (TextView) view.findViewById(R.id.city);
		TextView routeTitle = (TextView) view.findViewById(R.id.title);
		TextView planTitle = (TextView) view.findViewById(R.id.info);
		// Keeps a long route title on a single line.
		routeTitle.setSingleLine();
		cityName.setText(cursor.getString(cityNamePosition));
		routeTitle.setText(cursor.getString(routeTitlePosition));
		planTitle.setText(cursor.getString(planTitlePosition));

	}

}
