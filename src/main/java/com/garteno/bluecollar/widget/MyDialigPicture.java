/*
 * Offers a choice between taking a photo and picking one from the gallery, in a dialog docked at
 * the bottom of the screen, and closes after any choice. Each choice starts an activity for result
 * on the owning Activity, tagged PHOTO_GRAPH or PHOTO_ZOOM so that its onActivityResult can tell
 * them apart. The camera is told to write to temp.png in a per-package folder on external storage.
 */
package com.garteno.bluecollar.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garteno.bluecollar.R;

import java.io.File;

/** 选择拍照或相册图片的dialog */
public class MyDialigPicture extends AlertDialog implements
		View.OnClickListener {

	private Activity context;

	public MyDialigPicture(Activity context) {
		super(context);
		this.context = context;
		show();

		Window window = getWindow();
		window.setContentView(R.layout.mydialog_picture);
		// Tapping outside the dialog cancels it, and gravity BOTTOM docks it at the bottom edge of
		// the screen.
		this.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);

		window.findViewById(R.id.tv_cancel).setOnClickListener(this);
		window.findViewById(R.id.tv_photograph).setOnClickListener(this);
		window.findViewById(R.id.tv_photo_album).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_photograph:
			String url = getURL();
			// The folder must exist before the camera writes into it; isMkdir creates it when it
			// is absent.
			isMkdir(url);
			
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			
			// 拍照结果保存为该目录下的temp.png
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(url ,"temp.png")));
			// The result comes back with PHOTO_GRAPH, and the camera is asked to write the image
			// to url/temp.png.
			context.startActivityForResult(getImageByCamera, PHOTO_GRAPH);
			cancel();
			break;
		case R.id.tv_photo_album:
			// 打开手机中的相册
			Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
			// Picks from the external image store; IMAGE_UNSPECIFIED allows any image type.
			getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					IMAGE_UNSPECIFIED);
			context.startActivityForResult(getAlbum, PHOTO_ZOOM);
			cancel();
			break;
		case R.id.tv_cancel:
			cancel();
			break;
		}
	}

	// 图片来源标志
	public static final int NONE = 0, PHOTO_GRAPH = 1, PHOTO_ZOOM = 2,
			PHOTO_RESOULT = 3;
	// 图片类型
	public static final String IMAGE_UNSPECIFIED = "image/*";

	private String getURL() {
		// The path is external storage / package name / "date".
		return Environment.getExternalStorageDirectory() + File.separator
				+ context.getPackageName() + File.separator + "date";
	}

	private void isMkdir(String urlstr) {
		File dir = new File(urlstr);
		if (!dir.exists()) {
			// mkdir creates only the last folder, so it succeeds only when the package folder
			// already exists.
			dir.mkdir();
		}
	}

}
