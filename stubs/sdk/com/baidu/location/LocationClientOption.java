/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project from the way
 * the app uses it. No positioning happens: LocationClient.start() hands the registered listeners a
 * BDLocation built from the location set with LocationClient.setLocation (default 北京市).
 */
package com.baidu.location;

/** Options of a LocationClient. They are kept but do not change what the stand-in delivers. */
public class LocationClientOption {

	private boolean openGps;
	private boolean needAddress;
	private String coorType;
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
