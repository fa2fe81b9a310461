/*
 * Loads a construction team's strength details for the id passed in the intent extras and shows
 * the company, profession and headcount. onCreate injects the views and sets up the title bar. It
 * then posts a GetCtrcTeamStrengthRequest whose listener closes the progress dialog and either
 * fills the three labels or, on status 1 or 2, logs and toasts the server message.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.network.request.GetCtrcTeamStrengthRequest;
import com.garteno.bluecollar.network.response.GetCtrcTeamStrengthResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_project_department_message)
public class ProjectDepartmentMessageActivity extends BaseActivity {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.project_department_name_left)
	private TextView project_department_name_left;
	@ViewInject(R.id.project_department_type_left)
	private TextView project_department_type_left;
	@ViewInject(R.id.project_department_scale_left)
	private TextView project_department_scale_left;

	private static final String tag = "ProjectDepartmentMessageActivity";
	int from;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before titleBar is used; until then the annotated fields are null.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		// Adds the back icon with its text to the left of the title bar.
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
		Intent i = getIntent();
		// getExtras() must hold an id; a launch with no extras makes this line throw.
		id = i.getExtras().getString("id");

		GetCtrcTeamStrengthRequest request = new GetCtrcTeamStrengthRequest(
				new Response.Listener<GetCtrcTeamStrengthResponse>() {
					@Override
					public void onResponse(GetCtrcTeamStrengthResponse response) {
						Utils.closeDialog();
						// Status 0 writes the company, profession and personnum into the three
						// left-hand labels. Other statuses and a null response only close the
						// dialog, apart from the toasts below.
						if (response != null && response.getStatus() == 0) {
							Log.d(tag, "施工队实力信息成功");
							project_department_name_left.setText(response.getData().getCompany());
							project_department_type_left.setText(response.getData().getProfession());
							project_department_scale_left.setText(response.getData().getPersonnum());
						
						} else if (response != null && response.getStatus() == 1) {
							Log.d(tag, response.getMessage());
							Toast.makeText(
									ProjectDepartmentMessageActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else if (response != null && response.getStatus() == 2) {
							Log.d(tag, response.getMessage());
							Toast.makeText(
									ProjectDepartmentMessageActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, this);
		// The id from the extras selects the team. The dialog shown next is closed by the listener
		// for any response, null included.
		request.setId(id);
		request.setHandleCustomErr(false);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
}
