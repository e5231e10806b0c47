package com.prinenix.busline;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

/**
 * The one marker that BusSelectFromMap drops where a long press picked a point.
 */
class userTouchItem extends ItemizedOverlay<OverlayItem> {
	private OverlayItem item;

	public userTouchItem(Drawable marker, OverlayItem item) {
		super(boundCenterBottom(marker));
		this.item = item;
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return item;
	}

	@Override
	public int size() {
		return 1;
	}
}
