/*
 * Shows the registration agreement by loading an HTML file bundled in the app's assets into a
 * WebView. A custom client keeps any link the user follows inside that same WebView.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 注册协议页面
 * <p/>
 * 类名称：RegistrationAgreementActivity
 * 类描述： 注册协议页面
 */
@ContentView(R.layout.activity_registration_agreement)
public class RegistrationAgreementActivity extends BaseActivity {
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

   
	@ViewInject(R.id.insurance_clause_webview)
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        
        
        titleBar.setListener(this);
        titleBar.addLeftComponent(R.drawable.common_left_back, "注册");
        
        // Loading the URL here and returning true tells the WebView the navigation is handled, so
        // the link does not open in an external browser.
        mWebView.setWebViewClient(new WebViewClient() {  
        	   
        // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边  
        	@Override  
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {  
        		view.loadUrl(url);  
        		return true;  
        	}  
        });
        
        // The page is read from the packaged assets folder, so showing the agreement needs no
        // network.
        mWebView.loadUrl("file:///android_asset/xy.htm");
    }
}
