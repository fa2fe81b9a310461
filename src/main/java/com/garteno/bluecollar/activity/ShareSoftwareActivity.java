/*
 * Shares a fixed download-page link to one of four social targets, picked by tapping its icon.
 * onCreate injects the views, routes the title bar and all four icons to this activity and
 * initialises ShareSDK. onClick then builds one set of share parameters, picks the platform from
 * the tapped view's id and hands the share to that platform, with this activity registered as its
 * result listener. The three result callbacks have empty bodies, so a finished, failed or
 * cancelled share gives no feedback here.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

@ContentView(R.layout.activity_share_software)
public class ShareSoftwareActivity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.weixin)
	private ImageView weixin;
	@ViewInject(R.id.pengyouquan)
	private ImageView pengyouquan;
	@ViewInject(R.id.qq)
	private ImageView qq;
	@ViewInject(R.id.kongjian)
	private ImageView kongjian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		// The title text comes from the launching intent's "name" extra; if the extra is absent,
		// null is passed on as the title.
		String name = getIntent().getStringExtra("name");
		titleBar.addLeftComponent(R.drawable.common_left_back, name);
		weixin.setOnClickListener(this);
		pengyouquan.setOnClickListener(this);
		qq.setOnClickListener(this);
		kongjian.setOnClickListener(this);
		// ShareSDK is initialised here, before any click can reach onClick and call
		// ShareSDK.getPlatform.
		ShareSDK.initSDK(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh parameter set is built on every click. The two WeChat branches mark it as a
		// web-page share, while the QQ and QZone branches add a title link instead.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("分享");
		sp.setText("不错,赞一个 ");
		sp.setImageUrl("http://m.app-share.example/blue/downloadfile/getPic?fileName=fx.jpg");
		sp.setUrl("http://app-share.example/download_app");

		switch (v.getId()) {
		case R.id.weixin:
			Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
			weixin.setPlatformActionListener(this);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			weixin.share(sp);
			break;
		case R.id.pengyouquan:
			Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
			wechatmoments.setPlatformActionListener(this);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			wechatmoments.share(sp);
			break;
		case R.id.qq:
			sp.setTitleUrl("http://app-share.example/download_app"); // 标题的超链接
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this);

			qq.share(sp);
			break;
		case R.id.kongjian:
			// A duration of 0 is the value of Toast.LENGTH_SHORT.
			Toast.makeText(getApplicationContext(), "空间", 0).show();
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(this);
			sp.setTitleUrl("http://app-share.example/download_app"); // 标题的超链接

			qzone.share(sp);
			break;
		default:
			break;
		}

	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	@Override
	public void onCancel(Platform arg0, int arg1) {

	}
}
