/*
 * Lists a given user's projects for commenting. onCreate reads "id" and "usertype" from the
 * launching Intent and posts DownWorksRequest with the id. On status 0, it hands the reply's list
 * to a new ConstructionCommentsClassAdapter with code 2 and that id. Any other reply leaves the
 * list without an adapter.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.ConstructionCommentsClassAdapter;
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

@ContentView(R.layout.activity_construction_comments_worker)
public class ConstructionCommentsWorkerActivity extends BaseActivity {

	@ViewInject(R.id.list)
	private ListView list; // 班组 列表

	private List<ActivityBean> listData;
	private ConstructionCommentsClassAdapter adapter;
	public String id;
	public String usertype;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");


		Intent intent = getIntent();
		// The launching Intent must carry extras, or the reads below fail on a null bundle.
		Bundle bundle = intent.getExtras();

		id = bundle.getString("id");
		usertype = bundle.getString("usertype");

		DownWorksRequest request = new DownWorksRequest(
				new Response.Listener<GetProjectByUseridResponse>() {

					@Override
					public void onResponse(GetProjectByUseridResponse response) {
						// Runs for every reply that reaches the listener, so the dialog shown
						// before posting always closes here.
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							listData = response.getData();
							adapter = new ConstructionCommentsClassAdapter(
									mContext, listData, 2, id);
							list.setAdapter(adapter);

						
						}
					}
				}, ConstructionCommentsWorkerActivity.this);
		request.setId(id);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}
}
