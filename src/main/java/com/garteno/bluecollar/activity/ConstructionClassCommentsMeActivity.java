/*
 * Lists the projects the current user's team took part in, for the team-comments-me view. onCreate
 * posts a request with the user's id and user type. On status 0, the reply's list goes into a new
 * ConstructionCommentsRelationMeAdapter with type "2", and that adapter is set on the list. Any
 * other reply leaves the list without an adapter.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.ConstructionCommentsRelationMeAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.network.request.GetProjectByUseridRequest;
import com.garteno.bluecollar.network.response.GetProjectByUseridResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

// 工程- 评价我的-班组
@ContentView(R.layout.activity_construction_i_comments_class)
public class ConstructionClassCommentsMeActivity extends BaseActivity {

	@ViewInject(R.id.list)
	private ListView list; // 班组 列表

	private List<ActivityBean> listData;
	private ConstructionCommentsRelationMeAdapter adapter;
	/**
	 * Passed unchanged to the adapter, which decides what the code means.
	 */
	private String type = "2";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	/**
	 * 班组参与过的项目 (评价我的-班组)
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
		titleBar.setTitle("班组评我", false);

		GetProjectByUseridRequest request = new GetProjectByUseridRequest(
				new Response.Listener<GetProjectByUseridResponse>() {

					@Override
					public void onResponse(GetProjectByUseridResponse response) {
						// The dialog is closed before the status check, so it goes away on any
						// reply that reaches this listener.
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							// listData refers to the reply's own list, which the new adapter
							// receives.
							listData = response.getData();
							adapter = new ConstructionCommentsRelationMeAdapter(
									mContext, listData, type);
							list.setAdapter(adapter);

						}
					}
				}, ConstructionClassCommentsMeActivity.this);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());// 用户id
		request.setUsertype(LlptApplication.getInstance().getMyUserInfo()
				.getUsertype());
		// Shown just before posting; the reply listener above closes it.
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}
}
