/*
 * Changes the signed-in user's password. The confirm button runs checkInput, and request() posts
 * the old password and the new one only when all three fields pass. On status 0 a dialog confirms
 * success, and its button may update the stored password before calling finishAll. Statuses 1 and
 * 2 show the server message; any other result only closes the progress dialog.
 */
package com.garteno.bluecollar.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.PasswordChangeRequest;
import com.garteno.bluecollar.network.response.PasswordChangeResponse;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.CustomDialog;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/*
 * 密码修改
 */
@ContentView(R.layout.activity_password_change)
public class PasswordChangeActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.Oldpassword)
	private EditText Oldpassword;// 原始密码
	@ViewInject(R.id.Newpassword)
	private EditText Newpassword;// 新密码
	@ViewInject(R.id.setNewpassword)
	private EditText setNewpassword;// 再次输入新密码
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.button_blue)
	private Button button;// 提交按钮
	/**
	 * Holds the success dialog built in the response listener; a new one is created on each
	 * success.
	 */
	private CustomDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

		button.setText("确定");
		button.setOnClickListener(this);
		// Clicks on the old-password field also reach onClick, but they fall through to the
		// default branch and do nothing.
		Oldpassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_blue:
			if (checkInput())
				request();
			break;

		default:
			break;
		}

	}

	private void request() {
		PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest(
				new Response.Listener<PasswordChangeResponse>() {
					@Override
					public void onResponse(
							PasswordChangeResponse passwordChangeResponse) {
						Utils.closeDialog();
						if (passwordChangeResponse != null
								&& passwordChangeResponse.getStatus() == 0) {
							CustomDialog.Builder customBuilder = new CustomDialog.Builder(
									mContext);
							customBuilder
									.setTitle("提示")
									.setMessage("密码修改成功")
									.setLineGONE(View.GONE)
									.setNegativeButton(
											"确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// The stored password under "userpwd" is overwritten
													// only when the value getFromFile returns equals
													// "1"; otherwise the stored copy is left unchanged.
													if ("1".equals(SharedPreferencesUtil
															.getFromFile(
																	PasswordChangeActivity.this,
																	"0"))) {
														SharedPreferencesUtil
																.saveToFile(
																		PasswordChangeActivity.this,
																		"userpwd",
																		setNewpassword
																				.getText()
																				.toString());
													}
													dialog.dismiss();
													finishAll();
												}
											});
							dialog = customBuilder.create();
							dialog.show();
						} else if (passwordChangeResponse != null
								&& passwordChangeResponse.getStatus() == 1) {
							Toast.makeText(PasswordChangeActivity.this, passwordChangeResponse.getMessage(),
									Toast.LENGTH_SHORT).show();
						} else if (passwordChangeResponse != null
								&& passwordChangeResponse.getStatus() == 2) {
							Toast.makeText(PasswordChangeActivity.this, passwordChangeResponse.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, this);
		passwordChangeRequest.setId(LlptApplication.getInstance()
				.getMyUserInfo().getUserid());
		passwordChangeRequest.setOldpassword(Oldpassword.getText().toString());
		// The repeat field is sent as the new password. checkInput has already proven it equal to
		// Newpassword, so the two values are the same.
		passwordChangeRequest.setNewpassword(setNewpassword.getText()
				.toString());
		passwordChangeRequest.setHandleCustomErr(false);
		Utils.showProgressDialog(PasswordChangeActivity.this);
		WebUtils.doPost(passwordChangeRequest);
	}

	/**
	 * Runs the checks in order, stops at the first failure and shows its own toast for each one.
	 * The old, new and repeat fields must each be non-empty and 6 to 22 characters long, and the
	 * two new fields must match. For example, old "abc123", new "abcdef1" and repeat "abcdef2" all
	 * pass the length checks but fail the match, so the method returns false.
	 */
	private boolean checkInput() {
		boolean ok = false;

		if (StringUtils.isEmpty(Oldpassword.getText().toString())) {
			Toast.makeText(this, "原始密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (Oldpassword.getText().toString().length() < 6
				|| Oldpassword.getText().toString().length() > 22) {
			Toast.makeText(this, "原始密码长度为6-22", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(Newpassword.getText().toString())) {
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (Newpassword.getText().toString().length() < 6
				|| Newpassword.getText().toString().length() > 22) {
			Toast.makeText(this, "新密码长度为6-22", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(setNewpassword.getText().toString())) {
			Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
		} else if (setNewpassword.getText().toString().length() < 6
				|| setNewpassword.getText().toString().length() > 22) {
			Toast.makeText(this, "再次输入新密码长度为6-22", Toast.LENGTH_SHORT).show();
		} else if (!Newpassword.getText().toString()
				.equals(setNewpassword.getText().toString())) {
			Toast.makeText(this, "新密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			ok = true;
		}

		return ok;
	}
}
