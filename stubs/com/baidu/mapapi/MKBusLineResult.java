// Replaces the map search service: one bus line with its times and stops.
package com.baidu.mapapi;

public class MKBusLineResult {

	private final String busName;
	private final String startTime;
	private final String endTime;
	private final MKRoute route;

	MKBusLineResult(String busName, String startTime, String endTime, MKRoute route) {
		this.busName = busName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.route = route;
	}

	public String getBusName() {
		return busName;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public MKStep getStation(int i) {
		return route.getStep(i);
	}

	public MKRoute getBusRoute() {
		return route;
	}
}
