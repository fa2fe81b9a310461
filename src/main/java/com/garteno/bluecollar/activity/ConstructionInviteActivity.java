/*
 * Lets the user edit an invitation text message and send it to a phone number passed in the
 * intent. onCreate pre-fills the edit box with an invitation that names the signed-in user.
 * Tapping the title bar's right component rejects empty text and otherwise posts a
 * SendMessageRequest with the current text and the phone. A status 0 reply shows a dialog whose
 * single button dismisses it and finishes the activity.
 */
package com.garteno.bluecollar.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.SendMessageRequest;
import com.garteno.bluecollar.network.response.GetFriendsResponse;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.CustomDialog;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**  
 * @Description 通讯录点击邀请,短信内容编辑页面
 */
@ContentView(R.layout.activity_invite)
public class ConstructionInviteActivity extends BaseActivity {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	/**
	 * 短信框内容
	 */
	@ViewInject(R.id.ed)
	private EditText ed;
	
	private String phone;
	private CustomDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "通讯录");
		
		// Read once from the extras; an absent extra leaves phone null, and it is passed unchanged
		// to the request.
		phone = this.getIntent().getStringExtra("phone");//获取手机号码
		ed.setText("您的好友"+LlptApplication.getInstance().getMyUserInfo().getNickname()+",邀请您一起使用匠才汇平台,平台帮您认识更多的人,找更多的活,挣更多的钱,快快加入吧！！");
	}

	@Override
	public void onClickRightComponent() {
		// Validates the current box contents, so any edits made to the pre-filled text are what
		// gets checked and sent.
		if (StringUtils.isEmpty(ed.getText().toString())) {
			Toast.makeText(mContext, "短信内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			SendMessageRequest request = new SendMessageRequest(
					new Response.Listener<GetFriendsResponse>() {

						@Override
						public void onResponse(GetFriendsResponse response) {
							// No progress dialog is shown for this request, and replies other than
							// status 0 produce no feedback.
							if (response != null && response.getStatus() == 0) {
								CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
								customBuilder.setTitle("提示")
								.setMessage("邀请信息已发送")
								.setLineGONE(View.GONE)
								.setNegativeButton("确定",new DialogInterface.OnClickListener(){
									@Override
									public void onClick(
											android.content.DialogInterface dialog,
											int which) {
										// The dialog is dismissed before finish, so it does not
										// outlive the activity that showed it.
										dialog.dismiss();
										finish();										
									}
								});
								dialog = customBuilder.create();
								dialog.show();
							}
							
						}
						
					}, this);
			// The text is read again at send time, matching exactly what was validated above.
			request.setMessage(ed.getText().toString());
			request.setPhone(phone);
			WebUtils.doPost(request);
		}
	}

}
