/*
 * Hosts a WebView that loads a page URL from the intent extras, with the stored user account added
 * as a phone query parameter. The title bar's left button and the hardware back key first step
 * back through the WebView history. When there is no history left they finish the page and send
 * the application handler a message with arg1 set to 2. MyChromeClient swaps the WebView out of
 * its parent for a full-screen custom view and back again; a non-null myView marks that state, and
 * back presses then leave full screen. JsInterface lets page script open JchMediaPlayer for result
 * 123, and the returned playback position is pushed back into the page.
 */
package com.garteno.bluecollar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 加载抽奖网页的页面
 * 
 */
@ContentView(R.layout.activity_raffle)
@SuppressLint("ResourceAsColor")
public class RaffleActivity extends BaseActivity {
	private static String tag = "RaffleActivity";
	private String titleString;
	private WebView webView;
	private String url;
	private WebChromeClient chromeClient = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;
	private View myView = null;
	private FrameLayout frameLayout = null;
	/**
	 * Set from the "flag" extra; when true the title bar is tinted red after the title is set.
	 */
	public boolean flag = false;

	/** 自有的TitleBar */
	private TitleBarView title;
	/** 自定义的handler */
	public MainActivity.MyHandlers mHandler;

	/** 用户账号 */
	private String useraccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mApp = (LlptApplication) getApplicationContext();
		mHandler = mApp.getMyHandler();
		useraccount = SharedPreferencesUtil.getFromFile(RaffleActivity.this,
				"useraccount");
		Intent intent = getIntent();
		// The "url" and "title" extras must both be present, because get(...).toString() throws a
		// NullPointerException when either is missing.
		url = intent.getExtras().get("url").toString();
		titleString = intent.getExtras().get("title").toString();
		flag = intent.getBooleanExtra("flag", false);
		initRaffleView(savedInstanceState);
		title.setTitle(titleString, false);
		if (flag) {
			title.setBackgroundColor(Color.rgb(230, 52, 62));
		}
	}

	/**
	 * 初始化页面
	 * 
	 * @param savedInstanceState
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initRaffleView(Bundle savedInstanceState) {
		// The title bar is looked up here rather than injected, so onCreate can only set its title
		// after initRaffleView has run.
		title = (TitleBarView) findViewById(R.id.title);
		title.setListener(new TitleBarView.TitleBarListerer() {

			@Override
			public void onClickRightComponent() {
			}

			@Override
			public void onClickLeftComponent() {
				// Order matters: page history is used first, then leaving full screen, and only
				// then finishing the activity.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					if (myView == null) {
						RaffleActivity.this.finish();
						Message message = new Message();
						message.arg1 = 2;
						// Tells the application-wide handler that this page closed; the same arg1
						// value 2 is sent from onKeyDown.
						mHandler.sendMessage(message);
					} else {
						chromeClient.onHideCustomView();
					}
				}
			}
		});
		webView = (WebView) findViewById(R.id.reffle);
		webView.getSettings().setJavaScriptEnabled(true);
		// 让JavaScript自动打开窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setWebViewClient(new MyWebviewCient());
		chromeClient = new MyChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 排版适应屏幕
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示小滚动条
		webView.setVerticalScrollBarEnabled(false);// 垂直不显示小滚动条
		// Adds a " Rong/2.0" token to the WebView's default user agent so the served page can see
		// it.
		String USER_AGENT_STRING = webView.getSettings().getUserAgentString()
				+ " Rong/2.0";
		webView.getSettings().setUserAgentString(USER_AGENT_STRING);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 本地js接口
		webView.addJavascriptInterface(new JsInterface(), "androidVideo");

		// For url U, account A and a clock reading of 12345 this loads "U?phone=A&_12345". The
		// timestamp makes each load a distinct URL, and U is assumed to carry no query string of
		// its own.
		webView.loadUrl(url + "?phone=" + useraccount + "&_"
				+ System.currentTimeMillis());

		// State saved by onSaveInstanceState is applied to the WebView after the initial load has
		// been started.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
	}

	@Override
	public void onBackPressed() {
		// While a custom view is shown, back leaves full screen instead of closing the activity.
		if (myView == null) {
			super.onBackPressed();
		} else {
			chromeClient.onHideCustomView();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with restoreState in initRaffleView so history survives recreation of the
		// activity.
		webView.saveState(outState);
	}

	/**
	 * Registers an extra script bridge under objName; as with any addJavascriptInterface call,
	 * pages see it only after their next load.
	 */
	public void addJavaScriptMap(Object obj, String objName) {
		webView.addJavascriptInterface(obj, objName);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 123 matches the request code used in JsInterface.fullScreen. The player must return a
		// non-null Intent, and a missing position falls back to 0.
		if (requestCode == 123) {
			int currentPosition = data.getIntExtra("currentPosition", 0);
			// The position is spliced as a number into a javascript: URL that calls the page's
			// setVideoPosition.
			webView.loadUrl("javascript:setVideoPosition(" + currentPosition
					+ ")");
		}
	}

	/**
	 * Swaps the WebView and a page-supplied full-screen view inside the same parent, keeping the
	 * outer myView field in step.
	 */
	public class MyChromeClient extends WebChromeClient {
		/**
		 * Non-null exactly while this client has a custom view shown and owes its callback a hide
		 * notice.
		 */
		private WebChromeClient.CustomViewCallback myCallback = null;

		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			// A second show request while one is active only tells the WebView the current view is
			// hidden, then returns without swapping views.
			if (myCallback != null) {
				myCallback.onCustomViewHidden();
				myCallback = null;
				return;
			} else {
				long threadid = Thread.currentThread().getId();
				// The custom view takes the WebView's place in the same parent, and myView records
				// it for the back handlers.
				ViewGroup parent = (ViewGroup) webView.getParent();
				String className = parent.getClass().getName();
				parent.removeView(webView);
				parent.addView(view);
				myView = view;
				myCallback = callback;
				chromeClient = this;
			}
		}

		@Override
		public void onHideCustomView() {
			long threadid = Thread.currentThread().getId();
			// Acts only when a custom view is shown: it notifies the callback once, then puts the
			// WebView back where the custom view was.
			if (myView != null) {
				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}
				ViewGroup parent = (ViewGroup) myView.getParent();
				parent.removeView(myView);
				parent.addView(webView);
				myView = null;
			}
		}

		private void shouldOverrideUrlLoading() {
			String url = webView.getUrl();
		}
	}

	/**
	 * WebView invokes the bridge method on a background thread; it only builds an intent and
	 * starts the player.
	 */
	public class JsInterface {
		@JavascriptInterface
		public void fullScreen(String videoSrc, int videoCurrentTime) {
			Intent intent = new Intent(RaffleActivity.this,
					JchMediaPlayer.class);
			intent.putExtra("src", videoSrc);
			intent.putExtra("currentTime", videoCurrentTime);
			startActivityForResult(intent, 123);
		}
	}

	/**
	 * Hands every resource request to the default implementation, so the WebView fetches pages
	 * normally.
	 */
	public class MyWebviewCient extends WebViewClient {
		// 拦截所有的URL 不处理
		@Override
		@SuppressLint("NewApi")
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press is handled. Unlike onBackPressed, this path
		// does not check for a full-screen custom view.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				Message message = new Message();
				message.arg1 = 2;
				mHandler.sendMessage(message);
			}
		}
		// False is returned for every key, so the method never reports an event as consumed.
		return false;
	}

}
