/*
 * Shows a two-button confirmation AlertDialog and reports the tap as a Message on the caller's
 * Handler, so the answer arrives later in that Handler's handleMessage.
 */
package com.garteno.bluecollar.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * 确认对话框：点击结果通过 handler 发出，Message.arg1 为 0 表示"确定"，1 表示"取消".
 */
public class ShowDialogTools {

	private static final int SURE = 0;
	private static final int CANCEL = 1;

	/**
	 * Each call builds and shows a new dialog; nothing is sent when it is closed without a button,
	 * such as with the back key.
	 */
	public static void ShowDialogTools(Context context, String message,
			String title, final Handler handler) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						sendResult(handler, SURE);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						sendResult(handler, CANCEL);
					}
				}).show();
	}

	private static void sendResult(Handler handler, int result) {
		// The handler must be non-null; only arg1 is set, so msg.what stays 0.
		Message msg = handler.obtainMessage();
		msg.arg1 = result;
		handler.sendMessage(msg);
	}
}
