/*
 * Stand-in for ShareSDK (cn.sharesdk), written for this project from the way the app uses it.
 * Nothing is sent anywhere: Platform.share records the share in ShareSDK (readable by tests with
 * ShareSDK.getRecordedShares) and calls the listener's onComplete back on the calling thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/** Result of a platform action such as a share. */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> result);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
