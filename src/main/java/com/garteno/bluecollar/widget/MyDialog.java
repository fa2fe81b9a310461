/*
 * Shows a message dialog with a single button that notifies the listener and then closes the
 * dialog. All setup happens in the constructor after show(), and an empty title falls back to
 * "提示".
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

/** 显示标题和内容的提示dialog */
public class MyDialog extends AlertDialog implements View.OnClickListener {

	private MyMyDialogListener mMyMyDialogListener;

	public MyDialog(Context context, String text, String cotnent, MyMyDialogListener mMyMyDialogListener) {
		super(context);
		this.mMyMyDialogListener = mMyMyDialogListener;
		show();

		Window window = getWindow();
		window.setContentView(R.layout.mydialog);

		LinearLayout ll_layout = (LinearLayout) window
				.findViewById(R.id.ll_layout);
		ViewGroup.LayoutParams layoutParams = ll_layout
				.getLayoutParams();
		// The width is five sixths of LlptApplication.SW; text must not be null.
		layoutParams.width = LlptApplication.SW * 5 / 6;

		((TextView) (window.findViewById(R.id.tv_title)))
				.setText((text.equals("")) ? "提示" : text);
		((TextView) (window.findViewById(R.id.tv_content))).setText(cotnent);
		window.findViewById(R.id.btn).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn:
			// The listener runs before cancel and must not be null.
			mMyMyDialogListener.updateListener();
			cancel();
			break;
		}

	}

	public interface MyMyDialogListener {
		public void updateListener();
	}
}
