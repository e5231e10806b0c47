// Stand-in for the map SDK's renderer: draws a route's points as one line.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay extends Overlay {

	final List<GeoPoint> points = new ArrayList<GeoPoint>();

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		points.clear();
		route.addPointsTo(points);
	}

	/**
	 * Draws only a blue line, without the start and end markers the SDK shows.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(4);
		Point from = null;
		for (GeoPoint point : points) {
			Point to = mapView.getProjection().toPixels(point, null);
			if (from != null) {
				canvas.drawLine(from.x, from.y, to.x, to.y, paint);
			}
			from = to;
		}
	}
}
