// Stand-in for the map SDK: turns pixels of a MapView into points and back, for its centre and
// zoom. At zoom z the world is 256 * 2^z pixels wide, with equal steps in latitude and longitude.
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double microdegreesPerPixel() {
		return 360e6 / (256.0 * (1 << mapView.zoom));
	}

	public GeoPoint fromPixels(int x, int y) {
		double step = microdegreesPerPixel();
		return new GeoPoint(
				(int) Math.round(mapView.center.getLatitudeE6() - (y - mapView.getHeight() / 2) * step),
				(int) Math.round(mapView.center.getLongitudeE6() + (x - mapView.getWidth() / 2) * step));
	}

	public Point toPixels(GeoPoint point, Point out) {
		double step = microdegreesPerPixel();
		if (out == null) {
			out = new Point();
		}
		out.x = mapView.getWidth() / 2
				+ (int) Math.round((point.getLongitudeE6() - mapView.center.getLongitudeE6()) / step);
		out.y = mapView.getHeight() / 2
				- (int) Math.round((point.getLatitudeE6() - mapView.center.getLatitudeE6()) / step);
		return out;
	}
}
