/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project from the way
 * the app uses it. No positioning happens: LocationClient.start() hands the registered listeners a
 * BDLocation built from the location set with LocationClient.setLocation (default 北京市).
 */
package com.baidu.location;

/** One located position: city and coordinates. */
public class BDLocation {

	private final String city;
	private final double latitude;
	private final double longitude;

	public BDLocation(String city, double latitude, double longitude) {
		this.city = city;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
