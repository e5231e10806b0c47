// Stand-in for the map SDK: an Activity that shows MapViews.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	public boolean initMapActivity(BMapManager manager) {
		return manager != null;
	}

	protected abstract boolean isRouteDisplayed();
}
