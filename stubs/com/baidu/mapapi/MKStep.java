// Replaces the map search service: one step of a route, such as a stop of a bus line.
package com.baidu.mapapi;

public class MKStep {

	private final String content;
	private final GeoPoint point;

	MKStep(String content, GeoPoint point) {
		this.content = content;
		this.point = point;
	}

	public String getContent() {
		return content;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
