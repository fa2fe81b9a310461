/*
 * Shows a list of work items fetched from the server for the id and user type handed over in the
 * launching intent's extras. onCreate reads both extras, builds a GetProjectByUseridRequest around
 * an inline listener, shows a progress dialog and posts the request. On status 0 the returned list
 * becomes the data of a freshly built adapter bound to the ListView. Statuses 1 and 2 show the
 * server message as a toast, and any other status only closes the dialog.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.ListAdapterProjectDepartmentWork;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.network.request.GetProjectByUseridRequest;
import com.garteno.bluecollar.network.response.GetProjectByUseridResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 工队发的活
 */
@ContentView(R.layout.activity_project_department_work)
public class ProjectDepartmentWorkActivity extends BaseActivity {
	private static final String tag = "ProjectDepartmentWorkActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.list)
	private ListView list;
	private ListAdapterProjectDepartmentWork myAdapter;
	private List<ActivityBean> datas;
	private String id;
	private String usertype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The caller must put "id" and "usertype" into the extras; both go unchanged into the
		// request.
		id = bundle.getString("id");
		usertype = bundle.getString("usertype");
		datas = new ArrayList<ActivityBean>();

		GetProjectByUseridRequest request = new GetProjectByUseridRequest(
				new Response.Listener<GetProjectByUseridResponse>() {

					@Override
					public void onResponse(GetProjectByUseridResponse response) {
						// The dialog opened before posting is closed first on every response,
						// including null or unexpected statuses.
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							Log.d(tag, "施工队发的活 成功");
							// The server list replaces the empty list created in onCreate rather
							// than being appended to it.
							datas = response.getData();
							myAdapter = new ListAdapterProjectDepartmentWork(
									ProjectDepartmentWorkActivity.this, datas);
							list.setAdapter(myAdapter);

						} else if (response != null
								&& response.getStatus() == 1) {
							Toast.makeText(ProjectDepartmentWorkActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else if (response != null
								&& response.getStatus() == 2) {
							Toast.makeText(ProjectDepartmentWorkActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, this);
		request.setHandleCustomErr(false);
		request.setId(id);
		request.setUsertype(usertype);
		// The dialog must be shown before posting so the closeDialog call in onResponse has
		// something to dismiss.
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}

}
