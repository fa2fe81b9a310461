/*
 * Loads the items for the 评价班组 screen. After the views are injected and the title bar is set, a
 * DownWorksRequest carrying only the user's id is posted behind a progress dialog, and a status-0
 * reply fills the list through WorkerCommentsClassAdapter. The reply type is the same
 * GetProjectByUseridResponse that the 班组评我 screen reads, and the activity itself is the request's
 * second listener argument.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.WorkerCommentsClassAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.network.request.DownWorksRequest;
import com.garteno.bluecollar.network.response.GetProjectByUseridResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_construction_i_comments_class)
public class WorkerCommentsClassActivity extends BaseActivity {
	@ViewInject(R.id.list)
	private ListView list;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	private List<ActivityBean> listData;
	private WorkerCommentsClassAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any use of titleBar or list, which stay null until injected.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.setTitle("评价班组", false);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
		DownWorksRequest request = new DownWorksRequest(new Response.Listener<GetProjectByUseridResponse>() {
			@Override
			public void onResponse(GetProjectByUseridResponse response) {
				Utils.closeDialog();
				// The dialog is closed first for any reply; a null reply or a non-zero status
				// leaves the list empty.
				if(response!=null&&response.getStatus()==0){
					listData = response.getData();
					adapter = new WorkerCommentsClassAdapter(mContext, listData);
					list.setAdapter(adapter);
				}
			}
		},this);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
}
