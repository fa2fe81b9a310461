/*
 * Plays the video at the path in the "src" extra, starting at "currentTime" seconds, and hands the
 * position it reached back to the caller, in whole seconds, when the user presses back.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garteno.bluecollar.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_jch_mediaplayer)
public class JchMediaPlayer extends BaseActivity {
	@ViewInject(R.id.video)
	private VideoView view;
	MediaController controller;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		String path=intent.getExtras().getString("src");
		int currentTime=intent.getExtras().getInt("currentTime");
		// Injection must run before view is touched, because the @ViewInject field stays null
		// until then.
		ViewUtils.inject(this);
		view.setVideoPath(path);
		controller = new MediaController(JchMediaPlayer.this);
		view.setMediaController(controller);
		controller.setMediaPlayer(view);
		view.requestFocus();
		// The extras carry seconds while VideoView works in milliseconds, e.g. a currentTime of 12
		// seeks to 12000.
		view.seekTo(currentTime * 1000);
		view.start();
	}
	
	@Override
	public void onBackPressed() {
		Intent intent=getIntent();
		// Truncates to whole seconds, e.g. 12750 ms becomes 12, and returns the launching intent
		// under result code 123 before the activity finishes.
		intent.putExtra("currentPosition", view.getCurrentPosition()/1000);
		setResult(123, intent);
		super.onBackPressed();
	}
	
}
