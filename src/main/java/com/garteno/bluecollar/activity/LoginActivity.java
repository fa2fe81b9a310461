/*
 * Deprecated login screen with its layout bound by the xUtils ContentView annotation; it only
 * holds the remember flag and checkbox image that the package's listener classes read and toggle.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.garteno.bluecollar.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 登陆界面
 * 
 */
@ContentView(R.layout.activity_login)
@Deprecated
public class LoginActivity extends BaseActivity {

	/**
	 * Starts false, so credentials are saved only after a toggle.
	 */
	private boolean mCheckBoxFlag;
	private ImageView mCheckBoxImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	boolean getMCheckBoxFlag() {
		return mCheckBoxFlag;
	}

	void setMCheckBoxFlag(final boolean flag) {
		mCheckBoxFlag = flag;
	}

	ImageView getMCheckBoxImage() {
		return mCheckBoxImage;
	}
}
