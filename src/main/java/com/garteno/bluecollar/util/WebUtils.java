/*
 * Hands Volley requests to the shared queue and builds URL query strings from a map.
 */
package com.garteno.bluecollar.util;

import com.android.volley.Request;
import com.garteno.bluecollar.app.VolleyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具类.
 */
public class WebUtils {

	/**
	 * 把请求加入 Volley 请求队列.
	 */
	public static <T> void doPost(Request<T> request) {
		VolleyManager.addToQueue(request);
	}

	/**
	 * 把参数拼成 "a=1&b=2" 形式的查询串，值按 UTF-8 编码. 空 Map 或 null 为空串.
	 */
	public static String buildQuery(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder query = new StringBuilder();
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String name = entry.getKey();
			String value = entry.getValue();
			// Entries with an empty name or value are skipped, and the first flag keeps "&" off
			// the front: {a=1, b="", c="x y"} gives "a=1&c=x+y", in the map's iteration order.
			if (StringUtils.areNotEmpty(name, value)) {
				if (!first) {
					query.append("&");
				}
				// Only the value is encoded; the name goes in as it is.
				query.append(name).append("=").append(encode(value));
				first = false;
			}
		}
		return query.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
