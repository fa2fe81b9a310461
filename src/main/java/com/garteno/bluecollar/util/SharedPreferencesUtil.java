/*
 * Reads and writes strings and ints in one app-private SharedPreferences file, fetching it again
 * through getPreferences on each call; saveType and getType only forward to the string pair, so
 * both pairs share one key space.
 */
package com.garteno.bluecollar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：所有键都存在同一个 SharedPreferences 文件中.
 */
public class SharedPreferencesUtil {

	/**
	 * 文件名.
	 */
	private static final String FILE_NAME = "llpt_config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存字符串.
	 */
	public static void saveToFile(Context context, String key, String value) {
		// commit() writes to storage before it returns, so a read that follows sees the new value.
		getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 读取字符串，没有时为空串.
	 */
	public static String getFromFile(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	/**
	 * 读取字符串，没有时为 defaultValue.
	 */
	public static String getFromFileByDefault(Context context, String key,
			String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	/**
	 * 保存整数.
	 */
	public static void saveIntToFile(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * 读取整数，没有时为 0.
	 */
	public static int getIntFromFile(Context context, String key) {
		// A stored 0 and a missing key both read as 0; reading a key that was saved as a string
		// throws ClassCastException.
		return getPreferences(context).getInt(key, 0);
	}

	/**
	 * 保存账户类型等信息（与 saveToFile 同一文件）.
	 */
	public static void saveType(Context context, String key, String value) {
		saveToFile(context, key, value);
	}

	/**
	 * 读取 saveType（或 saveToFile）保存的值，没有时为空串.
	 */
	public static String getType(Context context, String key) {
		return getFromFile(context, key);
	}
}
