// Stand-in for the location SDK: how a LocationClient asks for fixes. Only the scan span matters
// here; the other settings are taken and not used.
package com.baidu.location;

public class LocationClientOption {

	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
