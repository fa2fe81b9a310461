package com.garteno.bluecollar.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Taking a photo or picking a picture for a screen: the Intents to start for a result, and the picture that the
 * answer brings back.
 */
public class PictureUtils {

	/** 拍照、选图的请求码 */
	public static final int REQUEST_TAKE_PHOTO = 3001;
	public static final int REQUEST_SELECT_PIC = 3002;

	/** 选图的最长边 */
	private static final int PIC_MAX_SIDE = 800;

	public static Intent takePhotoIntent(Context context) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile(context)));
		return intent;
	}

	public static Intent selectPicIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/**
	 * The picture that an answer to one of these requests brings, scaled down; null for any other answer.
	 */
	public static Bitmap picked(Context context, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		Bitmap bitmap = null;
		if (requestCode == REQUEST_TAKE_PHOTO) {
			File file = photoFile(context);
			if (file.exists()) {
				bitmap = loadBitmap(context, Uri.fromFile(file));
			}
			// A camera that ignores EXTRA_OUTPUT returns a thumbnail instead.
			if (bitmap == null && data != null && data.getExtras() != null
					&& data.getExtras().get("data") instanceof Bitmap) {
				bitmap = (Bitmap) data.getExtras().get("data");
			}
		} else if (requestCode == REQUEST_SELECT_PIC && data != null && data.getData() != null) {
			bitmap = loadBitmap(context, data.getData());
		}
		return bitmap;
	}

	private static File photoFile(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return new File(dir, "photo.jpg");
	}

	/**
	 * Decodes the image, scaled down so that its longer side is at most PIC_MAX_SIDE.
	 */
	private static Bitmap loadBitmap(Context context, Uri uri) {
		ContentResolver resolver = context.getContentResolver();
		InputStream in = null;
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int sample = 1;
			while (bounds.outWidth / sample > PIC_MAX_SIDE || bounds.outHeight / sample > PIC_MAX_SIDE) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = resolver.openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
