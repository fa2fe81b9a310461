/*
 * Lists the user's works for one selection. initView reads the boolean extras self, status and
 * flag, binds the title bar and ListView, and requests my_projects_content with the user id plus
 * self and status sent as "true" or "false". The callback fills the list with
 * MyWorksContentAdapter, which is given flag.
 */
package com.garteno.bluecollar.activity.mywork;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.adapter.mywork.MyWorksContentAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.FirstlistEntity;
import com.garteno.bluecollar.entity.workbean.Info;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_myworks_content)
public class MyworksContentActivity extends AbstractBaseActivity {
	// 标题栏
	private TitleBarView mTitleBarView;
	// listview
	private ListView mListView;
	// 用于是否属于查看自己的工作
	boolean self = false;
	// 状态，作为请求参数传给服务器
	boolean status = false;
	// 传给adapter的标志
	boolean flag = false;
	private List<Info> list = null;
	private int currentpage = 0;

	@Override
	protected void initView(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Each missing extra defaults to false.
		self = intent.getBooleanExtra("self", false);
		status = intent.getBooleanExtra("status", false);
		flag = intent.getBooleanExtra("flag", false);
		findbyId();
		// Tag 1 and isShow true are passed through to the base class's doNetWorK together with the
		// URL and parameters.
		doNetWorK(1, true);
	}

	/**
	 * 初始化
	 */
	private void findbyId() {
		mTitleBarView = (TitleBarView) findViewById(R.id.titlebar);
		mTitleBarView.setListener(this);
		// 初始化listview
		mListView = (ListView) findViewById(R.id.myworks_content_listview);

	}

	/**
	 * 获取网络数据
	 */
	private void doNetWorK(int tag, boolean isShow) {
		String url = MainUrl.my_projects_content;
		Map<String, String> map = new HashMap<String, String>();
		// The user id is taken from the application's stored user info, so that info must be
		// present when this screen opens.
		map.put("userid", LlptApplication.getInstance().getMyUserInfo()
				.getUserid());
		map.put("self", self + "");
		map.put("status", status + "");
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				FirstlistEntity.class);
	}

	/**
	 * 返回对象
	 */
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
		@Override
		public void getResurlt(BaseEntity baseEntity) {
			// Only status 0 closes the dialog and fills the list, and a result of any type other
			// than FirstlistEntity is ignored.
			if (baseEntity.getStatus() == 0) {
				// 返回成功，消除dialog
				Utils.closeDialog();
				if (baseEntity instanceof FirstlistEntity) {
					FirstlistEntity entity = (FirstlistEntity) baseEntity;
					// 设置adapter
					mListView.setAdapter(new MyWorksContentAdapter(MyworksContentActivity.this,entity.getInfo(), flag));
				}
			}
		}
	};
}
