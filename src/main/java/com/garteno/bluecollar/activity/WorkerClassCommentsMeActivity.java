/*
 * Fills the 班组评我 list for the logged-in user: onCreate injects the views, sets up the title bar,
 * then posts a GetProjectByUseridRequest with the user's id and user type behind a progress
 * dialog. When the reply has status 0, its data is wrapped in a WorkerClassCommentsMeAdapter and
 * set on the list; the activity itself is passed as the second listener argument of the request.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.WorkerClassCommentsMeAdapter;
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

@ContentView(R.layout.activity_construction_i_comments_class)
public class WorkerClassCommentsMeActivity extends BaseActivity {
	@ViewInject(R.id.list)
	private ListView list;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	private List<ActivityBean> listData;
	private WorkerClassCommentsMeAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before titleBar or list is used, since the @ViewInject fields stay
		// null until then.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.setTitle("班组评我", false);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
		GetProjectByUseridRequest request = new GetProjectByUseridRequest(new Response.Listener<GetProjectByUseridResponse>() {
			@Override
			public void onResponse(GetProjectByUseridResponse response) {
				Utils.closeDialog();
				// The progress dialog is closed for any reply; a null reply or a non-zero status
				// leaves the list without an adapter and shows nothing else.
				if(response!=null&&response.getStatus()==0){
					listData = response.getData();
					adapter = new WorkerClassCommentsMeAdapter(mContext, listData);
					list.setAdapter(adapter);
				}
			}
		},this);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		request.setUsertype(LlptApplication.getInstance().getMyUserInfo().getUsertype());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
}
