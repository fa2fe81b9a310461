/*
 * Stand-in for ShareSDK (cn.sharesdk), written for this project from the way the app uses it.
 * Nothing is sent anywhere: Platform.share records the share in ShareSDK (readable by tests with
 * ShareSDK.getRecordedShares) and calls the listener's onComplete back on the calling thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/** A share target; ShareSDK.getPlatform(NAME) returns one. */
public abstract class Platform {

	/** Share type: a web page, linked by ShareParams.setUrl. */
	public static final int SHARE_WEBPAGE = 4;

	/** Action code passed to the listener for a share. */
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Records the share and reports it complete to the listener. */
	public void share(ShareParams params) {
		ShareSDK.record(this, params);
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** What to share. */
	public static class ShareParams {
		private String title;
		private String titleUrl;
		private String text;
		private String imageUrl;
		private String url;
		private int shareType;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getShareType() {
			return shareType;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
