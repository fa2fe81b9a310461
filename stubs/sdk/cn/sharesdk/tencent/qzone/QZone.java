/*
 * Stand-in for ShareSDK (cn.sharesdk), written for this project from the way the app uses it.
 * Nothing is sent anywhere: Platform.share records the share in ShareSDK (readable by tests with
 * ShareSDK.getRecordedShares) and calls the listener's onComplete back on the calling thread.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

	public static final String NAME = "QZone";

	public QZone() {
		super(NAME);
	}
}
