package com.garteno.bluecollar.util;

/**
 * 全局常量与状态.
 */
public class Constants {

	/**
	 * 是否有未读通知（收到推送时置 true，查看后置 false），显示红点用.
	 */
	public static boolean isAdvice = false;
}
