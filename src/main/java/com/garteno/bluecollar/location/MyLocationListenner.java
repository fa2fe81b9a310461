/*
 * Baidu location callback that stores the located city name in shared preferences under a fixed
 * key. Updates that carry no location or no city are skipped.
 */
package com.garteno.bluecollar.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;

/**
 * 定位回调：把定位到的城市保存到本地（键 Utils.location_city_key）。
 */
public class MyLocationListenner implements BDLocationListener {

	private static final String tag = "MyLocationListenner";

	private Context mContext;

	/**
	 * The context is kept so each later callback can write preferences.
	 */
	public MyLocationListenner(Context context) {
		this.mContext = context;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location or city ends the callback with no write, so this code leaves any earlier
		// saved value untouched.
		if (location == null || location.getCity() == null) {
			return;
		}
		Log.d(tag, "定位城市：" + location.getCity());
		SharedPreferencesUtil.saveToFile(mContext, Utils.location_city_key, location.getCity());
	}
}
