/*
 * Converts Chinese text to lowercase toneless pinyin with pinyin4j, either in full or as first
 * letters. Both public methods build one output format per call and pass each character to
 * toPinyin, which returns the first reading or null. A null result means the character is copied
 * unchanged.
 */
package com.garteno.bluecollar.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），小写、不带声调. 不是汉字的字符原样保留.
 */
public class CnToSpell {

	private static HanyuPinyinOutputFormat getFormat() {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 女 comes out as "nv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		return format;
	}

	/**
	 * 取单个字符的第一个读音，不是汉字时为 null.
	 */
	private static String toPinyin(char c, HanyuPinyinOutputFormat format) {
		try {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (pinyins != null && pinyins.length > 0) {
				// A character with several readings always takes the first one listed.
				return pinyins[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 全拼，例如 "张三" 为 "zhangsan"，"a张" 为 "azhang".
	 */
	public static String getPingYin(String src) {
		if (src == null) {
			// Null input gives an empty string rather than an exception.
			return "";
		}
		HanyuPinyinOutputFormat format = getFormat();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			String pinyin = toPinyin(c, format);
			sb.append(pinyin != null ? pinyin : String.valueOf(c));
		}
		return sb.toString();
	}

	/**
	 * 每个汉字拼音的首字母，例如 "北京市" 为 "bjs"，"bj" 原样为 "bj".
	 */
	public static String getPinYinHeadChar(String src) {
		if (src == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = getFormat();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			String pinyin = toPinyin(c, format);
			if (pinyin != null && pinyin.length() > 0) {
				sb.append(pinyin.charAt(0));
			} else {
				// Non-Chinese characters keep their case, so "B京" gives "Bj".
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
