/*
 * Stand-in for ShareSDK (cn.sharesdk), written for this project from the way the app uses it.
 * Nothing is sent anywhere: Platform.share records the share in ShareSDK (readable by tests with
 * ShareSDK.getRecordedShares) and calls the listener's onComplete back on the calling thread.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {

	/** One recorded share: the platform's name and the parameters. */
	public static class Share {
		private final String platformName;
		private final Platform.ShareParams params;

		Share(String platformName, Platform.ShareParams params) {
			this.platformName = platformName;
			this.params = params;
		}

		public String getPlatformName() {
			return platformName;
		}

		public Platform.ShareParams getParams() {
			return params;
		}
	}

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
	private static final List<Share> shares = new ArrayList<Share>();

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	/** The platform of that NAME (Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME), or null. */
	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			if (Wechat.NAME.equals(name)) {
				platform = new Wechat();
			} else if (WechatMoments.NAME.equals(name)) {
				platform = new WechatMoments();
			} else if (QQ.NAME.equals(name)) {
				platform = new QQ();
			} else if (QZone.NAME.equals(name)) {
				platform = new QZone();
			} else {
				return null;
			}
			platforms.put(name, platform);
		}
		return platform;
	}

	static synchronized void record(Platform platform, Platform.ShareParams params) {
		shares.add(new Share(platform.getName(), params));
	}

	/** Every share made so far, oldest first (a copy). */
	public static synchronized List<Share> getRecordedShares() {
		return new ArrayList<Share>(shares);
	}

	public static synchronized void clearRecordedShares() {
		shares.clear();
	}
}
