package com.garteno.bluecollar.util;

/**
 * Base64 编码，使用 android.util.Base64.
 */
public class Base64 {

	/**
	 * 把字节数组编码成不换行的 Base64 字符串.
	 */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source,
				android.util.Base64.NO_WRAP);
	}
}
