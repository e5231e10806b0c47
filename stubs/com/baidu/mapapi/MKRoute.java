// Replaces the map search service: a route as its steps and its length in metres.
package com.baidu.mapapi;

import java.util.List;

public class MKRoute {

	private final List<MKStep> steps;
	private final int distance;

	MKRoute(List<MKStep> steps, int distance) {
		this.steps = steps;
		this.distance = distance;
	}

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int i) {
		return steps.get(i);
	}

	public GeoPoint getStart() {
		return steps.get(0).getPoint();
	}

	public int getDistance() {
		return distance;
	}

	void addPointsTo(List<GeoPoint> points) {
		for (MKStep step : steps) {
			points.add(step.getPoint());
		}
	}
}
