// Stand-in for the map SDK: a point in microdegrees.
package com.baidu.mapapi;

public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	/** Metres between two points, on a sphere of the earth's mean radius. */
	static int distance(GeoPoint a, GeoPoint b) {
		double lat = Math.toRadians((a.latitudeE6 + b.latitudeE6) / 2e6);
		double dx = Math.toRadians((b.longitudeE6 - a.longitudeE6) / 1e6) * Math.cos(lat);
		double dy = Math.toRadians((b.latitudeE6 - a.latitudeE6) / 1e6);
		return (int) Math.round(6371000 * Math.hypot(dx, dy));
	}

	@Override
	public String toString() {
		return latitudeE6 + "," + longitudeE6;
	}
}
