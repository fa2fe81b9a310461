/*
 * Shows one information item in a web view. The id from the launching intent's "id" extra is
 * URL-encoded and appended as a query parameter to a fixed detail-page address, which loads with
 * JavaScript enabled.
 */
package com.garteno.bluecollar.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.entity.MyInformationBean;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_myinformation_details)
public class MyInformationDetailsActivity extends BaseActivity {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.registration_agreemente_webview)
	private WebView mWebView;
	private MyInformationBean data = new MyInformationBean();
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		id = getIntent().getStringExtra("id");

	
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "我的资讯");

		mWebView.getSettings().setJavaScriptEnabled(true);
		
		// Uri.encode escapes reserved characters in the id so that it stays a single query value.
		mWebView.loadUrl("https://m.app-host.example//mobi/personalCenter/getInformationDetail?id="+Uri.encode(id));
	}
}
