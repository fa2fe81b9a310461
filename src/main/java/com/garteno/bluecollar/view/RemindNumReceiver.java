package com.garteno.bluecollar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 提示数字变化的广播接收者 (sent after a friend request is accepted or a friend is blacklisted).
 * Register it for {@link #ACTION}; every broadcast calls RemindNumListener.refreshNums() and then
 * onComplete().
 */
public class RemindNumReceiver extends BroadcastReceiver {

	/** 刷新提示数字广播的action */
	public static final String ACTION = "com.garteno.bluecollar.view";

	private RemindNumListener mListener;

	public RemindNumReceiver(RemindNumListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mListener.refreshNums();
		mListener.onComplete();
	}

	/**
	 * 提示数字刷新的回调
	 */
	public interface RemindNumListener {
		/** 刷新提示数字 */
		void refreshNums();

		/** 本次广播处理完 */
		void onComplete();
	}
}
