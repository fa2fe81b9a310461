/*
 * Builds a one-button message dialog from a layout resource: Builder stores the texts, the line
 * visibility and the listener, and create() inflates custom_dialog_layout into a new CustomDialog
 * and fills it in.
 */
package com.garteno.bluecollar.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.bluecollar.R;

/**
 * 自定义对话框, 通过 {@link Builder} 创建: 标题, 分隔线, 内容和一个按钮.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		// This must run before setContentView, which create() calls later; requesting a window
		// feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window lets only the layout's own background show.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Collects the texts and the listener; create() builds the dialog from them. The button calls
	 * its listener with the dialog and DialogInterface.BUTTON_NEGATIVE, and leaves dismissing to
	 * the listener.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String negativeButtonText;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/** 标题下分隔线的可见性 */
		private int lineVisibility = View.VISIBLE;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** 设置标题下分隔线的可见性, 如 View.GONE */
		public Builder setLineGONE(int visibility) {
			this.lineVisibility = visibility;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			// Each call makes a new dialog, so one Builder can create several; the final local is
			// the dialog the click listener passes back.
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setContentView(R.layout.custom_dialog_layout);

			((TextView) dialog.findViewById(R.id.title)).setText(title);
			dialog.findViewById(R.id.view_line).setVisibility(lineVisibility);
			((TextView) dialog.findViewById(R.id.message)).setText(message);

			Button negativeButton = (Button) dialog.findViewById(R.id.negativeButton);
			// With no button text the button is hidden; text without a listener shows a button
			// that does nothing when tapped.
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				negativeButton.setVisibility(View.GONE);
			}
			return dialog;
		}
	}
}
