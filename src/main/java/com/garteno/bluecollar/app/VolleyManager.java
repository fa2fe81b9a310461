/*
 * Keeps one Volley RequestQueue and one Volley ImageLoader in static fields, built by init() from
 * LlptApplication.onCreate before any request is sent. Both addToQueue overloads log the app's own
 * request types before enqueueing, and the tagged overload labels requests so cancel(tag) can drop
 * them as a group. The two getters throw IllegalStateException when init() has not run, while
 * addToQueue and cancel use the queue field directly.
 */
package com.garteno.bluecollar.app;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.garteno.bluecollar.network.LlptHttpBase;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.LlptHttpRequest;
import com.garteno.bluecollar.network.SSlFactoryHelper;
import com.garteno.bluecollar.util.Logger;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.WebUtils;

import javax.net.ssl.SSLSocketFactory;

public class VolleyManager {

	private static RequestQueue mRequestQueue;
	private static SSLSocketFactory mSSLSocketFactory;
	private static ImageLoader mImageLoader;

	/**
	 * 初始化消息队列.
	 * 
	 * @param context
	 */
	static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
		int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Use 1/8th of the available memory for this memory cache.
		int cacheSize = 1024 * 1024 * memClass / 8;
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(
				cacheSize));
	}

	private static void initSSLSocketFactory(Context context) {
		mSSLSocketFactory = SSlFactoryHelper.getSslFactory(context);
	}

	/**
	 * 添加到请求队列.
	 * 
	 * @param req
	 */
	public static <T> void addToQueue(Request<T> req) {
		if (req instanceof LlptHttpBase) {
			@SuppressWarnings("unchecked")
			LlptHttpBase<T> base = (LlptHttpBase<T>) req;
			// JSON requests are logged with their body decoded as UTF-8; a decoding exception is
			// printed and the request is still queued below.
			if (req instanceof LlptHttpJsonRequest) {

				String gets;
				try {
					gets = new String(
							((LlptHttpJsonRequest) req).getBody(), "utf-8");
					Logger.dl("VolleyManager",
							"addToQueue-->" + base.requestUrl() + "?" + gets);
					Log.i("", "addToQueue-->" + base.requestUrl() + "?" + gets);
				} catch (Exception e) {
					System.out.println(e);
				}

			} else {
				Logger.d("VolleyManager",
						"addToQueue-->" + base.requestUrl()
								+ "?"
								+ WebUtils.buildQuery(base.GetParameters()));
			}
		}
		mRequestQueue.add(req);
	}

	/**
	 * 添加到请求队列.
	 * 
	 * @param req
	 */
	public static <T> void addToQueue(Request<T> req, String tag) {
		if (req instanceof LlptHttpBase) {
			@SuppressWarnings("unchecked")
			LlptHttpBase<T> base = (LlptHttpBase<T>) req;
			Logger.d("VolleyManager",
					"addToQueue-->" + base.requestUrl()
							+ "?"
							+ WebUtils.buildQuery(base.GetParameters()));
		}
		// When StringUtils.isEmpty reports the tag empty, the tag becomes the simple class name
		// LlptHttpRequest, so cancel("LlptHttpRequest") removes all such queued requests at once.
		req.setTag(StringUtils.isEmpty(tag) ? LlptHttpRequest.class
				.getSimpleName() : tag);
		mRequestQueue.add(req);

	}

	/**
	 * @return mRequestQueue;
	 */
	public static RequestQueue getRequestQueue() {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}

	public static void cancel(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	/**
	 * @return mImageLoader;
	 */
	public static ImageLoader getImageLoader() {
		if (mImageLoader != null) {
			return mImageLoader;
		} else {
			throw new IllegalStateException("ImageLoader not initialized");
		}
	}
}
