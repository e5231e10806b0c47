// Stand-in for the map SDK's renderer: draws a transit plan, walks and rides, as one line.
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends RouteOverlay {

	public TransitOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

	public void setData(MKTransitRoutePlan plan) {
		points.clear();
		for (int j = 0; j < plan.getNumLines(); j++) {
			plan.getRoute(j).addPointsTo(points);
			points.addAll(plan.getLine(j).stops);
		}
		plan.getRoute(plan.getNumRoute() - 1).addPointsTo(points);
	}
}
