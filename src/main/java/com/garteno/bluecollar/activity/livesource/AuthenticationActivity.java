/*
 * Shows the real-name authentication screen with the action bar hidden and a title from resources;
 * tapping the card image calls showDails, whose listener puts the returned bitmap into that same
 * image.
 */
package com.garteno.bluecollar.activity.livesource;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.interfaces.onGetUrlListener;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 实名认证页面
 */
@ContentView(R.layout.authenticationactivity)
public class AuthenticationActivity extends AbstractBaseActivity {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setGoneActionBar();
		setTitle(titleBar, getResources().getString(R.string.authenticationactivity_title));
		
	}
	
	/**
	 * Ignores the url and only displays the bitmap, looking the image view up again on each
	 * callback.
	 */
	onGetUrlListener sonGetUrlListener = new onGetUrlListener() {
		
		@Override
		public void getUrl(String url, Bitmap bitmap) {
			((ImageView) findViewById(R.id.pi_card)).setImageBitmap(bitmap);
		}
	};
	
	/**
	 * Bound to the card image by the xUtils click annotation, so tapping the image is what starts
	 * the card picture flow.
	 */
	@OnClick(R.id.pi_card)
	public void onClick_Card(View view) {
		showDails(sonGetUrlListener);
	}

}
