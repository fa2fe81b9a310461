/*
 * Singleton file cache for pager images. Each URL maps to a file named by the hex MD5 of the URL
 * under the app cache directory. getBmp decodes that file back, and savaBmpData writes the image
 * as PNG.
 */
package com.garteno.bluecollar.network.pagerload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garteno.bluecollar.app.LlptApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * 轮播图的文件缓存：图片按地址的 MD5 存为文件，放在应用缓存目录的 pager 子目录里。
 */
public class FileCache {

	private static final String CACHE_DIR = "pager";
	private static FileCache instance;

	private FileCache() {
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	/** 读出缓存的图片，没有时返回 null。 */
	public Bitmap getBmp(String url) {
		File file = getFile(url);
		// Returns null when the application instance is unavailable or the file is absent; a
		// present but undecodable file also yields null from decodeFile.
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** 把图片以 PNG 存入缓存。 */
	public void savaBmpData(String url, Bitmap bmp) {
		File file = getFile(url);
		if (file == null || bmp == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the encoder ignores the quality value 100.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private File getFile(String url) {
		LlptApplication app = LlptApplication.getInstance();
		if (app == null) {
			return null;
		}
		File dir = new File(app.getCacheDir(), CACHE_DIR);
		if (!dir.exists()) {
			// The directory is made on first use so that writes have somewhere to go.
			dir.mkdirs();
		}
		return new File(dir, md5(url));
	}

	private static String md5(String s) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// Each byte is masked to 0–255 and written as two hex digits, so the 16 digest
				// bytes give a 32-character name; for example, byte -1 becomes "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If hashing fails, the string's hashCode becomes the file name instead, and that
			// value can be negative.
			return String.valueOf(s.hashCode());
		}
	}
}
