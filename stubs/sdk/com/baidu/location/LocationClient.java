/*
 * Stand-in for the Baidu location SDK (com.baidu.location), written for this project from the way
 * the app uses it. No positioning happens: LocationClient.start() hands the registered listeners a
 * BDLocation built from the location set with LocationClient.setLocation (default 北京市).
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static String city = "北京市";
	private static double latitude = 39.915;
	private static double longitude = 116.404;

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	/** Sets the position every LocationClient delivers from now on (for tests). */
	public static synchronized void setLocation(String city, double latitude, double longitude) {
		LocationClient.city = city;
		LocationClient.latitude = latitude;
		LocationClient.longitude = longitude;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Delivers the set position once to every registered listener, on the calling thread. */
	public void start() {
		BDLocation location;
		synchronized (LocationClient.class) {
			location = new BDLocation(city, latitude, longitude);
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	/** Nothing runs between deliveries, so there is nothing to stop. */
	public void stop() {
	}
}
