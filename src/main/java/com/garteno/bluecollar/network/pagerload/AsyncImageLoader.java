/*
 * Loads network images as Drawables and keeps an in-memory cache of soft references keyed by URL.
 * A cache hit returns at once. On a miss the method returns null and starts a new thread that
 * downloads and decodes the image, caches it, and posts the callback to the main thread. Two calls
 * for the same missing URL each start their own download.
 */
package com.garteno.bluecollar.network.pagerload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片：已在内存中的直接返回，否则在后台线程下载，完成后在主线程回调。
 */
public class AsyncImageLoader {

	/**
	 * Soft references let the garbage collector drop cached images under memory pressure, so a
	 * later call may download the same URL again.
	 */
	private final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called
	 * loaDrawable.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallBack {
		void imageLoaded(Drawable imageDrawable);
	}

	/**
	 * 返回内存中已有的图片；没有时返回 null，下载成功后调用 callBack。
	 */
	public Drawable loaDrawable(final String imageUrl, final ImageCallBack callBack) {
		// The lookup here and the later put both lock on the map, since download threads write to
		// it while callers read it.
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				// A failed download or decode ends the thread with no callback, so callBack is
				// never called for that URL.
				if (drawable == null) {
					return;
				}
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						callBack.imageLoaded(drawable);
					}
				});
			}
		}).start();
		return null;
	}

	private static Drawable loadImageFromUrl(String imageUrl) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			// Waits up to 10 s to connect and 20 s between reads. Either timeout throws, which is
			// caught below and gives null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode, and that becomes a null result
			// instead of a Drawable.
			return bitmap == null ? null : new BitmapDrawable(null, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The stream is closed before the connection is released, each under its own guard, so
			// a close failure does not skip disconnect.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
