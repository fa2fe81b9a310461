/*
 * Lets Volley's ImageLoader keep decoded bitmaps in memory keyed by URL, evicting the least
 * recently used ones once their total size passes maxSize.
 */
package com.garteno.bluecollar.app;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley ImageLoader 的内存图片缓存，按图片占用的字节数计算大小。
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageCache {

	/**
	 * @param maxSize 缓存的最大字节数
	 */
	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// A 100 by 50 ARGB_8888 bitmap has 400 bytes per row, so it counts as 20000.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
