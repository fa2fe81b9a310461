/*
 * Shows a confirm dialog whose yes and no buttons report to a listener and then close it. The int
 * given at construction is handed back unchanged in both callbacks, so one listener can serve
 * several dialogs and tell them apart. Setup happens in the constructor after show(), and an empty
 * title falls back to "提示".
 */
package com.garteno.bluecollar.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;

/** 带确定和取消按钮的dialog */
public class MyYesNoDialog extends AlertDialog implements
		android.view.View.OnClickListener {

	private MyYesNoDialogLisenter mMyYesNoDialogLisenter;
	/**
	 * A tag chosen by the caller and passed back to setYes or setNo.
	 */
	int i;

	public MyYesNoDialog(Context context, String text, String cotnent,
			MyYesNoDialogLisenter mMyYesNoDialogLisenter, int i) {
		super(context);
		this.i = i;
		this.mMyYesNoDialogLisenter = mMyYesNoDialogLisenter;
		show();

		Window window = getWindow();
		window.setContentView(R.layout.myyesnodialog);

		LinearLayout ll_layout = (LinearLayout) window
				.findViewById(R.id.ll_layout);
		ViewGroup.LayoutParams layoutParams = ll_layout
				.getLayoutParams();
		layoutParams.width = LlptApplication.SW * 5 / 6;

		((TextView) (window.findViewById(R.id.tv_title)))
				.setText((text.equals("")) ? "提示" : text);
		((TextView) (window.findViewById(R.id.tv_content))).setText(cotnent);

		window.findViewById(R.id.tv_yes).setOnClickListener(this);
		window.findViewById(R.id.tv_no).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_yes:
			mMyYesNoDialogLisenter.setYes(i);
			break;
		case R.id.tv_no:
			mMyYesNoDialogLisenter.setNo(i);
			break;
		}
		// Runs after either callback; the listener must not be null.
		cancel();

	}

	public interface MyYesNoDialogLisenter {

		public void setYes(int i);

		public void setNo(int i);

	}

}
