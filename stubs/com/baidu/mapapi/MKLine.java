// Replaces the map search service: one ride of a transit plan.
package com.baidu.mapapi;

import java.util.List;

public class MKLine {

	private final String title;
	private final int distance;
	private final MKPoiInfo getOnStop;
	private final MKPoiInfo getOffStop;
	final List<GeoPoint> stops;

	MKLine(String title, int distance, MKPoiInfo getOnStop, MKPoiInfo getOffStop, List<GeoPoint> stops) {
		this.title = title;
		this.distance = distance;
		this.getOnStop = getOnStop;
		this.getOffStop = getOffStop;
		this.stops = stops;
	}

	/** The line's name and its direction, as "name(first stop-last stop)". */
	public String getTitle() {
		return title;
	}

	/** Metres ridden. */
	public int getDistance() {
		return distance;
	}

	public int getNumViaStops() {
		return stops.size() - 1;
	}

	public MKPoiInfo getGetOnStop() {
		return getOnStop;
	}

	public MKPoiInfo getGetOffStop() {
		return getOffStop;
	}
}
