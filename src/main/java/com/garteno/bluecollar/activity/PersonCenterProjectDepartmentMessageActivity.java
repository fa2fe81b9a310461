/*
 * Shows and edits the signed-in user's project department details: name, type and head count.
 * onCreate calls Request(), which loads the team data and fills the three text fields. The title
 * bar's right button reads the fields back and posts them as an update. Both calls show a progress
 * dialog before posting and close it first thing in their listener. The load toasts the server
 * message on statuses 1 and 2, and the update does so on statuses 0 and 1.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.GetCtrcTeamStrengthRequest;
import com.garteno.bluecollar.network.request.UpdateTeamInfoMsgByIdRequest;
import com.garteno.bluecollar.network.response.GetCtrcTeamStrengthResponse;
import com.garteno.bluecollar.network.response.UpdateTeamInfoMsgByIdResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 项目部
 * 
 */
@ContentView(R.layout.activity_person_center_project_department_message)
public class PersonCenterProjectDepartmentMessageActivity extends BaseActivity {
	private static final String tag = "PersonCenterProjectDepartmentMessageActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.project_department_name_left)
	private EditText project_department_name_left;//项目部名称
	@ViewInject(R.id.project_department_type_left)
	private EditText project_department_type_left;//类型
	@ViewInject(R.id.project_department_scale_left)
	private EditText project_department_scale_left;//人员规模
	int from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

		// The fields start empty and are filled only when the load returns status 0; on any other
		// result they stay empty or hold whatever the user typed.
		Request();
	}

	private void Request() {
		GetCtrcTeamStrengthRequest getCtrcTeamStrengthRequest = new GetCtrcTeamStrengthRequest(
				new Response.Listener<GetCtrcTeamStrengthResponse>() {
					@Override
					public void onResponse(
							GetCtrcTeamStrengthResponse getCtrcTeamStrengthResponse) {
						Utils.closeDialog();
						if (getCtrcTeamStrengthResponse != null
								&& getCtrcTeamStrengthResponse.getStatus() == 0) {
							Log.d(tag, "施工队实力信息成功");
							// company fills the name field, profession the type field and
							// personnum the scale field. The update sends these same fields back
							// as teamname, teamtype and teamnum.
							project_department_name_left.setText(getCtrcTeamStrengthResponse.getData().getCompany());
							project_department_type_left.setText(getCtrcTeamStrengthResponse.getData().getProfession());
							project_department_scale_left.setText(getCtrcTeamStrengthResponse.getData().getPersonnum());
						} else if (getCtrcTeamStrengthResponse != null
								&& getCtrcTeamStrengthResponse.getStatus() == 1) {
							Log.d(tag,getCtrcTeamStrengthResponse.getMessage());
							Toast.makeText(PersonCenterProjectDepartmentMessageActivity.this,
									getCtrcTeamStrengthResponse.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else if (getCtrcTeamStrengthResponse != null
								&& getCtrcTeamStrengthResponse.getStatus() == 2) {
							Log.d(tag,getCtrcTeamStrengthResponse.getMessage());
							Toast.makeText(PersonCenterProjectDepartmentMessageActivity.this,
									getCtrcTeamStrengthResponse.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, this);
		getCtrcTeamStrengthRequest.setId(LlptApplication.getInstance()
				.getMyUserInfo().getUserid());
		getCtrcTeamStrengthRequest.setHandleCustomErr(false);
		Utils.showProgressDialog(PersonCenterProjectDepartmentMessageActivity.this);
		WebUtils.doPost(getCtrcTeamStrengthRequest);
	}

	@Override
	public void onClickRightComponent() {
		// Whatever is in the three fields is sent, even empty strings, because no input check runs
		// before this post.
		super.onClickRightComponent();
		Log.d(tag, "你单击了修改信息");
		Log.d(tag, "项目部名称：" +project_department_name_left.getText().toString());
		Log.d(tag, "类型：" +project_department_type_left.getText().toString());
		Log.d(tag, "人员规模：" +project_department_scale_left.getText().toString());

		UpdateTeamInfoMsgByIdRequest updateTeamInfoMsgByIdRequest = new UpdateTeamInfoMsgByIdRequest(
				new Response.Listener<UpdateTeamInfoMsgByIdResponse>() {
					@Override
					public void onResponse(
							UpdateTeamInfoMsgByIdResponse updateTeamInfoMsgByIdResponse) {
						Utils.closeDialog();
						if (updateTeamInfoMsgByIdResponse != null
								&& updateTeamInfoMsgByIdResponse
										.getStatus() == 0) {
							Log.d(tag, "施工队实力信息成功");
							Toast.makeText(PersonCenterProjectDepartmentMessageActivity.this,
									updateTeamInfoMsgByIdResponse.getMessage(),
									Toast.LENGTH_SHORT).show();
						} else if (updateTeamInfoMsgByIdResponse != null
								&& updateTeamInfoMsgByIdResponse
										.getStatus() == 1) {
							Log.d(tag,updateTeamInfoMsgByIdResponse.getMessage());
							Toast.makeText(PersonCenterProjectDepartmentMessageActivity.this,
									updateTeamInfoMsgByIdResponse.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, this);
		updateTeamInfoMsgByIdRequest.setHandleCustomErr(false);
		// The update is keyed by the signed-in user's id, the same id the load used, so the saved
		// values are read back on the next load.
		updateTeamInfoMsgByIdRequest.setId(LlptApplication.getInstance()
				.getMyUserInfo().getUserid());
		updateTeamInfoMsgByIdRequest.setTeamname(project_department_name_left.getText().toString());
		updateTeamInfoMsgByIdRequest.setTeamtype(project_department_type_left.getText().toString());
		updateTeamInfoMsgByIdRequest.setTeamnum(project_department_scale_left.getText().toString());
		Utils.showProgressDialog(PersonCenterProjectDepartmentMessageActivity.this);
		WebUtils.doPost(updateTeamInfoMsgByIdRequest);
	}

}
