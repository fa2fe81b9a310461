/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project from the way
 * the app uses it. No positioning happens: LocationClient.start() hands the registered listeners a
 * BDLocation built from the location set with LocationClient.setLocation (default 北京市).
 */
package com.baidu.location;

/** Receives the located position. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
