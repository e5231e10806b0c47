/*
 * Holds one bus-line row's views so BusLineSearchAdapter can skip repeated view lookups.
 */
package com.prinenix.busline.adapter;

import android.widget.Button;
import android.widget.TextView;

final class BusLineAdapterHolder {
	
	public Button img;	//线路的图片button，用于显示站点图片和序号
	public TextView title;
	public TextView info;

}
