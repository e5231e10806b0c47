// Replaces the map search service: one page of a place search.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKPoiResult {

	private final ArrayList<MKPoiInfo> page;
	private final int numPois;
	private final int numPages;
	private final int pageIndex;

	MKPoiResult(ArrayList<MKPoiInfo> page, int numPois, int numPages, int pageIndex) {
		this.page = page;
		this.numPois = numPois;
		this.numPages = numPages;
		this.pageIndex = pageIndex;
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return page;
	}

	public int getCurrentNumPois() {
		return page.size();
	}

	public int getNumPois() {
		return numPois;
	}

	public int getNumPages() {
		return numPages;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
