package com.garteno.bluecollar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 对方同意添加好友的广播接收者. Register it for {@link #ACTION}; every broadcast calls
 * AgreeListener.afterAgree(), where the receiver reloads its friend data.
 */
public class AgreeReceiver extends BroadcastReceiver {

	/** 同意添加好友广播的action */
	public static final String ACTION = "com.AGREE_ACTION";

	private AgreeListener mListener;

	public AgreeReceiver(AgreeListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mListener.afterAgree();
	}

	/**
	 * 好友关系变化的回调
	 */
	public interface AgreeListener {
		/** 对方同意了好友申请 */
		void afterAgree();

		/** 刷新好友申请等提示数字 */
		void refreshNums();
	}
}
