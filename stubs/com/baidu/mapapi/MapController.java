// Stand-in for the map SDK: moves and zooms a MapView.
package com.baidu.mapapi;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.requestLayout();
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(3, Math.min(zoomLevel, mapView.getMaxZoomLevel()));
		mapView.requestLayout();
		mapView.invalidate();
		return mapView.zoom;
	}
}
