// Replaces the map search service: one place found. ePoiType is 0 for a place, 1 for a bus
// station and 2 for a bus line.
package com.baidu.mapapi;

public class MKPoiInfo {

	public String name;
	public String uid;
	public String address;
	public GeoPoint pt;
	public int ePoiType;
}
