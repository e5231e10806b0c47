// Replaces the map search service: the start or end of a transit search, by point or by name.
package com.baidu.mapapi;

public class MKPlanNode {

	public String name;
	public GeoPoint pt;
}
