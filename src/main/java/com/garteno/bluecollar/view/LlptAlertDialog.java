package com.garteno.bluecollar.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.bluecollar.R;

/**
 * 通用提示框: 标题, 内容, 一个或两个按钮.
 * The setters return the dialog, so a call chain can end with show(). The positive button and the
 * line between the buttons stay hidden until setPositiveButtonClickListener is called.
 * A button does nothing but call its listener; the listener decides whether to dismiss.
 */
public class LlptAlertDialog extends Dialog {

	private TextView mTitle;
	private TextView mMessage;
	private Button mNegativeButton;
	private Button mPositiveButton;
	private View mLine;

	public LlptAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		mTitle = (TextView) findViewById(R.id.title);
		mMessage = (TextView) findViewById(R.id.alert_message);
		mNegativeButton = (Button) findViewById(R.id.negativeButton);
		mPositiveButton = (Button) findViewById(R.id.positiveButton);
		mLine = findViewById(R.id.centre_vertical_line);

		mPositiveButton.setVisibility(View.GONE);
		mLine.setVisibility(View.GONE);
	}

	/** 设置标题 */
	public LlptAlertDialog setTitle(String title) {
		mTitle.setText(title);
		return this;
	}

	/** 设置提示内容 */
	public LlptAlertDialog setMessage(CharSequence message) {
		mMessage.setText(message);
		return this;
	}

	/** 左边(取消)按钮的文字和点击事件 */
	public LlptAlertDialog setNegativeButtonClickListener(String text, View.OnClickListener listener) {
		mNegativeButton.setText(text);
		mNegativeButton.setOnClickListener(listener);
		mNegativeButton.setVisibility(View.VISIBLE);
		return this;
	}

	/** 右边(确定)按钮的文字和点击事件; 设置后才显示右边按钮 */
	public LlptAlertDialog setPositiveButtonClickListener(String text, View.OnClickListener listener) {
		mPositiveButton.setText(text);
		mPositiveButton.setOnClickListener(listener);
		mPositiveButton.setVisibility(View.VISIBLE);
		mLine.setVisibility(View.VISIBLE);
		return this;
	}
}
