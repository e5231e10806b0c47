/*
 * Holds the icon and text views of one route-step row for BusRouteDisplayAdapter.
 */
package com.prinenix.busline.adapter;

import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

final class SubPlanHolder {
	
	public Spanned sp;
	public ImageView img;
	public TextView title;

}
