/*
 * Screen for sending a friend request to the user whose id arrives in the "userid" extra. onCreate
 * pre-fills a greeting with the current user's nickname and posts GetGroupsByIdRequest for that
 * user's groups. The reply fills two parallel arrays of group ids and names, or hides the group
 * row on status 2. Tapping the row lists those names in a PopMenu and records the chosen index.
 * The title bar's right component then posts AddFriendApplyRequest with the message, both ids and
 * the chosen group id, and a success dialog ends with finishAll.
 */
package com.garteno.bluecollar.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.AddFriendApplyRequest;
import com.garteno.bluecollar.network.request.GetGroupsByIdRequest;
import com.garteno.bluecollar.network.response.AddFriendApplyResponse;
import com.garteno.bluecollar.network.response.GetGroupsByIdResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.CustomDialog;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.PopMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Arrays;

@ContentView(R.layout.activity_applicant_validation)
public class ApplicantValidationActivity extends BaseActivity{
	private static final String tag = ApplicantValidationActivity.class.getSimpleName();
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.edit_content)
	private EditText content;
	//圈分类
	@ViewInject(R.id.circle_classify)
	private TextView circle_classify_text;
	@ViewInject(R.id.applicant_validation_circle_classify)
	private RelativeLayout applicant_validation_circle_classify;
	@ViewInject(R.id.line_1)
	private View line_1;
	
	private String userid;
	private CustomDialog dialog;
	//选中的圈分类序号
	private int circle_classify_number;
	private String[] circle_classify_name;
	/**
	 * One row per group, with the id in column 0 and the name in column 1, so three groups give a
	 * 3 by 2 array.
	 */
	private String[][] circle_classify;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "加好友");
		
		content.setText("我是" + LlptApplication.getInstance().getMyUserInfo().getNickname() + "，请求加您为好友！");
		
		Intent intent = getIntent();
		// getExtras is used without a check, so the screen must be started with extras carrying
		// "userid".
		userid = intent.getExtras().getString("userid");
		GetGroupsByIdRequest request = new GetGroupsByIdRequest(new Response.Listener<GetGroupsByIdResponse>() {

			@Override
			public void onResponse(GetGroupsByIdResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					if(null != response.getData()){
						// saveflag records whether the arrays were built. It stays false until
						// this reply arrives, so a request sent earlier carries no group.
						saveflag = true;
						circle_classify = new String[response.getData().size()][2];
						circle_classify_name = new String[response.getData().size()];
						for(int i=0; i<response.getData().size(); i++){
							circle_classify[i][0] = response.getData().get(i).getId();
							circle_classify[i][1] = response.getData().get(i).getName();
							circle_classify_name[i] = response.getData().get(i).getName();
						}
					} else{
						saveflag = false;
					}
				} else if (response != null && response.getStatus() == 2) {
					line_1.setVisibility(View.GONE);
					applicant_validation_circle_classify.setVisibility(View.GONE);
				}
			}
		}, this);
		request.setHandleCustomErr(false);
		request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	
	//是否有圈分类
	private Boolean saveflag = false;
	private Boolean is_circle_classify = false;   //true表示选择了圈分类   false表示没有选择
	@OnClick(R.id.applicant_validation_circle_classify)
	public void doCircleClassify(View v) {
		// The names are null until a group reply with data arrives, so tapping earlier does
		// nothing.
		if(null != circle_classify_name){
			ShowPopMenu(v, circle_classify_name);
		}
	}
	private PopMenu popMenu;
	//选择圈分类pop
	private void ShowPopMenu(View v,final String[] sts) { 
		
		popMenu = new PopMenu(this, v);
		popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position indexes circle_classify_name, which was filled in the same
				// order as circle_classify, so it also picks the matching id.
				circle_classify_number = arg2; 
				is_circle_classify = true;
				circle_classify_text.setText(getString(R.string.applicant_validation_circle_classify) + " " + circle_classify_name[arg2]);
				popMenu.dismiss();
			}
		});
		popMenu.addItem(Arrays.asList(sts));
		popMenu.showAsDropDown(v);
	}
	
	@Override
	public void onClickRightComponent() {
		super.onClickRightComponent();
		AddFriendApplyRequest request = new AddFriendApplyRequest(new Response.Listener<AddFriendApplyResponse>() {
			@Override
			public void onResponse(AddFriendApplyResponse response) {
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					CustomDialog.Builder customBuilder = new CustomDialog.Builder(ApplicantValidationActivity.this);
					// The dialog's only button dismisses it and then calls finishAll.
					customBuilder.setTitle("提示").setMessage("申请信息已发送").setLineGONE(View.GONE).setNegativeButton("确定", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    						dialog.dismiss();
    						finishAll();
    					}
    				});
					dialog = customBuilder.create();
					dialog.show();
				} else if (response != null && response.getStatus() == 1) {
					Toast.makeText(ApplicantValidationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
				} 
			}
		}, this);
		request.setContent(content.getText().toString());
		// The target id from the intent goes in userid, and the current user's id goes in
		// friendid.
		request.setUserid(userid);
		request.setFriendid(LlptApplication.getInstance().getMyUserInfo().getUserid());
		// A group id is sent only when the list has loaded and an item was picked. For example,
		// picking the second of three groups sends circle_classify[1][0]. In every other case an
		// empty string is sent.
		if(saveflag){
			if(is_circle_classify){
				request.setChatgroupid(circle_classify[circle_classify_number][0]);
			}else{
				request.setChatgroupid("");
			}
		}else{
			request.setChatgroupid("");
		}
		request.setHandleCustomErr(false);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	
}
