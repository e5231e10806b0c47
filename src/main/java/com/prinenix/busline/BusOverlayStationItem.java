/*
 * Places station markers from BusSelectFromMap.stationList on a map. The constructor turns each
 * entry's name, address and point into an OverlayItem, then calls populate so the base class reads
 * size and createItem. Tapping a marker shows BusSelectFromMap's popup at that point, fills its
 * text and records the chosen point and name in static fields. A tap elsewhere hides the popup.
 */
package com.prinenix.busline;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

class BusOverlayStationItem  extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>(); 
	private Drawable marker;
	
	public BusOverlayStationItem(Drawable defaultMarker) {
		// boundCenterBottom anchors each marker's bottom center on its geographic point.
		super(boundCenterBottom(defaultMarker));
		marker = defaultMarker;
		// Field initializers have already run, so getPOIList appends to the existing list and
		// returns that same list. The items must be in place before populate.
		mGeoList = this.getPOIList();
		//关键绘制
		populate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		boundCenterBottom(marker);
	}	
	 
	@Override
	protected OverlayItem createItem(int i) {
		return mGeoList.get(i);
	}
	
	@Override
	public int size() {
		return mGeoList.size();
	}
	
	@Override  
	protected boolean onTap(int i) {
		// createItem hands out mGeoList in order, so the tapped index i maps straight back into
		// mGeoList.
		setFocus(mGeoList.get(i)); 
		
		GeoPoint pt = mGeoList.get(i).getPoint();
        BusSelectFromMap.mMapView.updateViewLayout( 
        		BusSelectFromMap.mPopView,   
                new MapView.LayoutParams(
                    MapView.LayoutParams.WRAP_CONTENT, 
                    MapView.LayoutParams.WRAP_CONTENT,   
                    pt,   
                    MapView.LayoutParams.BOTTOM_CENTER));
        BusSelectFromMap.mPopView.setVisibility(View.VISIBLE);
        BusSelectFromMap.title.setText(mGeoList.get(i).getTitle());
        
        BusSelectFromMap.address.setText(mGeoList.get(i).getSnippet());
        
        // BusSelectFromMap reads these static fields as the user's chosen station.
        BusSelectFromMap.selectPoint = mGeoList.get(i).getPoint(); 
        BusSelectFromMap.selectName = mGeoList.get(i).getTitle();
        System.out.println("selectName"+mGeoList.get(i).getTitle());
		return true;
	}  
    
	@Override
	public boolean onTap(GeoPoint pt, MapView mMapView) {
		// Any map tap hides the popup before the base overlay handles the tap.
		BusSelectFromMap.mPopView.setVisibility(View.GONE);
		return super.onTap(pt, mMapView);
	}  
    
    public List<OverlayItem> getPOIList(){ 
    	// An empty stationList yields an overlay with no items.
    	if(BusSelectFromMap.stationList.size()!=0){
	    	for(int i=0;i<BusSelectFromMap.stationList.size();i++){
		    	String title = (String) BusSelectFromMap.stationList.get(i).get("name");  
		        String desc = (String) BusSelectFromMap.stationList.get(i).get("address");  
		        // Each entry must hold Strings under "name" and "address" and a GeoPoint under
		        // "point", or these casts throw ClassCastException.
		        GeoPoint p = (GeoPoint) BusSelectFromMap.stationList.get(i).get("point"); 
		        mGeoList.add(new OverlayItem(p,title,desc));  
	    	}
    	}
        return mGeoList;
    }

}
