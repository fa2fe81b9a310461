/*
 * Stand-in for ShareSDK (cn.sharesdk), written for this project from the way the app uses it.
 * Nothing is sent anywhere: Platform.share records the share in ShareSDK (readable by tests with
 * ShareSDK.getRecordedShares) and calls the listener's onComplete back on the calling thread.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

	public static final String NAME = "QQ";

	public QQ() {
		super(NAME);
	}
}
