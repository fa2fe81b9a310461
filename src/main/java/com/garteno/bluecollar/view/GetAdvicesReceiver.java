package com.garteno.bluecollar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 来资讯的广播接收者. Register it for {@link #ACTION}; every broadcast calls
 * refreshListener.getAdvices(), where the receiver shows its red dot.
 */
public class GetAdvicesReceiver extends BroadcastReceiver {

	/** 来资讯广播的action */
	public static final String ACTION = "com.getadvice.action";

	private refreshListener mListener;

	public GetAdvicesReceiver(refreshListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mListener.getAdvices();
	}

	/**
	 * 收到资讯后的回调
	 */
	public interface refreshListener {
		void getAdvices();
	}
}
