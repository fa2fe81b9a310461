/*
 * Downloads an installer and opens the system installer for it. onStartCommand reads the extras,
 * shows a toast and starts a thread that runs download. The result is posted to a main-looper
 * Handler, where install runs or a failure toast is shown. The service then stops itself with its
 * start id.
 */
package com.garteno.bluecollar.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包。UpdateChecker 启动时传入 downLoadUrl（下载地址）和 ifForce（是否强制更新）。
 * 文件在后台线程下载到 bluecollar.apk，完成后打开安装界面，然后服务自行停止。
 */
public class UpdateService extends Service {

	private static final String TAG = "UpdateService";
	private static final String APK_NAME = "bluecollar.apk";

	/**
	 * Created on the main looper in onCreate so the toasts and startActivity after a download run
	 * on the UI thread.
	 */
	private Handler mHandler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String downLoadUrl = intent.getStringExtra("downLoadUrl");
		// ifForce is only logged; the download runs the same way either way.
		boolean ifForce = intent.getBooleanExtra("ifForce", false);
		Log.e(TAG, "download " + downLoadUrl + " force " + ifForce);
		Toast.makeText(this, "正在下载新版本...", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				final File apk = download(downLoadUrl);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (apk != null) {
							install(apk);
						} else {
							Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
						}
						// stopSelf with this start id ends the service only if no later start has
						// come in, so a second download started meanwhile keeps it alive.
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/** 下载到应用的外部文件目录（没有时用缓存目录），失败返回 null。 */
	private File download(String downLoadUrl) {
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getCacheDir();
		}
		// A fixed name, so each download overwrites the previous file.
		File file = new File(dir, APK_NAME);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(downLoadUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 returns null before the file is opened.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.flush();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 打开系统安装界面；平台不允许时只记录日志。 */
	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed to start an activity from a Service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "cannot start installer", e);
		}
	}
}
