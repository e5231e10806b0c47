/*
 * Holds one place-result row's button and title for PoiSearchAdapter's recycled rows.
 */
package com.prinenix.busline.adapter;

import android.widget.Button;
import android.widget.TextView;

final class PoiAdapterHolder {
	
	public Button img;
	public TextView title;
	public int planIndex;

}
