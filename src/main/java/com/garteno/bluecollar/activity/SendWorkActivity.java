package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.TitleBarView;

/**
 * 发活：承载 SendWorkFragment。发布成功（fragment 发来 what = 0）后关闭。
 */
public class SendWorkActivity extends BaseFragmentActivity {

	/** fragment 的标题栏只需设置一次 */
	private boolean titleBarSet = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// SendWorkFragment has no empty constructor, so it is not rebuilt from a saved state: a new
		// one is added below.
		super.onCreate(null);
		setContentView(R.layout.activity_send_work);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.content, new SendWorkFragment(mHandler)).commit();
	}

	@Override
	protected void onStart() {
		// super.onStart() runs the pending add, so the fragment's view (and its title bar) exists
		// afterwards.
		super.onStart();
		if (!titleBarSet) {
			TitleBarView titleBar = (TitleBarView) findViewById(R.id.titlebar);
			titleBar.setListener(this);
			titleBar.addLeftComponent(R.drawable.common_left_back, "");
			titleBar.setTitle("发活", false);
			titleBarSet = true;
		}
	}
}
