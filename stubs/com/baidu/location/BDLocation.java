// Stand-in for the location SDK: one fix of the device's position.
package com.baidu.location;

public class BDLocation {

	/** A fix found through the network. */
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final String addrStr;

	public BDLocation(int locType, String addrStr) {
		this.locType = locType;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
