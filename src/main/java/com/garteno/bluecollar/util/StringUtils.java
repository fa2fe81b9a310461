package com.garteno.bluecollar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具类.
 */
public class StringUtils {

	/**
	 * null 或长度为 0 时为 true.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 所有参数都不为空时为 true，例如 areNotEmpty("a", "") 为 false.
	 */
	public static boolean areNotEmpty(String... values) {
		if (values == null) {
			return false;
		}
		for (String value : values) {
			if (isEmpty(value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 把 "\\uXXXX" 转义还原为字符，例如 "\\u4e2d" 为 "中"，其他文本原样保留.
	 */
	public static String unicodeToChinese(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u'
					&& isHex(str, i + 2, i + 6)) {
				sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String str, int start, int end) {
		// Handles an escape cut off by the end of the string before any charAt is reached.
		if (end > str.length()) {
			return false;
		}
		for (int i = start; i < end; i++) {
			if (Character.digit(str.charAt(i), 16) == -1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 把 "yyyy-MM-dd"（可带时间）格式化为 "yyyy.MM.dd"，例如 "2015-06-01 08:00:00" 为 "2015.06.01".
	 * null 为空串，无法解析的文本原样返回.
	 */
	public static String FormatTime(String time) {
		if (isEmpty(time)) {
			return "";
		}
		try {
			// parse reads only the leading date and ignores what follows, and the default lenient
			// format rolls over out-of-range fields, so "2015-13-01" gives "2016.01.01".
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
			return new SimpleDateFormat("yyyy.MM.dd").format(date);
		} catch (ParseException e) {
			return time;
		}
	}
}
