/*
 * Thin static wrappers over android.util.Log, plus dl for messages too long for one log call.
 */
package com.garteno.bluecollar.util;

import android.util.Log;

/**
 * 日志工具，包装 android.util.Log.
 */
public class Logger {

	/**
	 * 单条日志的最大长度，dl 按此长度分段输出.
	 */
	private static final int MAX_LENGTH = 4000;

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * 输出长日志：超过 4000 个字符时分段输出，避免被截断.
	 */
	public static void dl(String tag, String msg) {
		if (msg == null || msg.length() <= MAX_LENGTH) {
			Log.d(tag, msg);
			return;
		}
		// For a 9000-character message this logs [0,4000), [4000,8000) and [8000,9000), three
		// entries in order.
		for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
			int end = Math.min(start + MAX_LENGTH, msg.length());
			Log.d(tag, msg.substring(start, end));
		}
	}
}
