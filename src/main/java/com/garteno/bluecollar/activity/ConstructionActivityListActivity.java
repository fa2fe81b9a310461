/*
 * Lists the activities belonging to a given user. xUtils injects the layout and views, and the id
 * and usertype extras from the intent are sent in a GetProjectByUseridRequest behind a progress
 * dialog. On status 0 the returned ActivityBean list is shown through an ActivityListAdapter.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.ActivityListAdapter;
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

@ContentView(R.layout.activity_activity_list)
public class ConstructionActivityListActivity extends BaseActivity {
	@ViewInject(R.id.list)
	private ListView list;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	private String id;
	private String usertype;
	private List<ActivityBean> datas;
	private ActivityListAdapter myAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills list and titleBar from the @ViewInject ids, so it must run before either
		// is used.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
		Intent intent = getIntent();
		// The launching intent must carry extras with "id" and "usertype"; without any extras
		// getExtras returns null.
		Bundle bundle = intent.getExtras();
		id = bundle.getString("id");
		usertype = bundle.getString("usertype");
		GetProjectByUseridRequest request = new GetProjectByUseridRequest(
				new Response.Listener<GetProjectByUseridResponse>() {
					@Override
					public void onResponse(GetProjectByUseridResponse response) {
						Utils.closeDialog();
						// A null response or a non-zero status closes the dialog but leaves the
						// list empty, with no message.
						if (response != null && response.getStatus() == 0) {
							datas = response.getData();
							// The user id is passed to the adapter along with the data.
							myAdapter = new ActivityListAdapter(ConstructionActivityListActivity.this, datas,id);
							list.setAdapter(myAdapter);

						}
					}
				}, this);
		request.setId(id);
		request.setUsertype(usertype);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}

}
