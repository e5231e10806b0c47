// Replaces the map search service: one transit plan, its rides and the walks before each ride
// and after the last.
package com.baidu.mapapi;

import java.util.List;

public class MKTransitRoutePlan {

	private final GeoPoint start;
	private final List<MKLine> lines;
	private final List<MKRoute> walks;

	MKTransitRoutePlan(GeoPoint start, List<MKLine> lines, List<MKRoute> walks) {
		this.start = start;
		this.lines = lines;
		this.walks = walks;
	}

	public GeoPoint getStart() {
		return start;
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int j) {
		return lines.get(j);
	}

	public int getNumRoute() {
		return walks.size();
	}

	/** The walk before line j; the last one leads to the end. */
	public MKRoute getRoute(int j) {
		return walks.get(j);
	}
}
