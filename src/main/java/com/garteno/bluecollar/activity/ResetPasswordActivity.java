/*
 * Sets a new password for the account being recovered, whose phone number arrives as the "phone"
 * extra. checkInput requires both fields to be 6 to 22 characters and identical, and only then
 * does request post the reset with that phone as the login name. On status 0 it may rewrite a
 * stored preference, then moves to MainActivity and calls finishAll. Status 1 or 2 shows the
 * server's message as a toast.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.network.request.ResetPasswordRequest;
import com.garteno.bluecollar.network.response.ResetPasswordResponse;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 找回-重置密码 页面
 * <p/>
 * 类名称：ResetPasswordActivity
 * 类描述：
 */
@ContentView(R.layout.activity_reset_password)
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.button_blue)
	private Button button;//“确认”按钮
	@ViewInject(R.id.phone)//重置密码
	private EditText password;
	@ViewInject(R.id.message_authentication)//再次输入密码
	private EditText Apassword;
	/**
	 * Login name for the reset request, taken from the "phone" extra; getStringExtra gives null
	 * when the caller left it out.
	 */
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注入view和事件
		ViewUtils.inject(this);
		Intent in = getIntent();
		phone = in.getStringExtra("phone");
		
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "找回密码");

		button.setText("确定");
		// The activity itself is the click listener, and onClick dispatches on the view id.
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_blue:
				if(checkInput()){//匹配完成，请求重置密码
					request();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 发送请求重置密码
	 */
	private void request() {
		ResetPasswordRequest request = new ResetPasswordRequest(new Response.Listener<ResetPasswordResponse>() {
			
			@Override
			public void onResponse(ResetPasswordResponse response) {
				// The dialog is closed before the status check, so it disappears for every
				// response, including null.
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					// The preference stored under key "0" is overwritten with "0" only when it
					// currently reads "1"; any other stored value is left as it is.
					if("1".equals(SharedPreferencesUtil.getFromFile(ResetPasswordActivity.this, "0"))){
						SharedPreferencesUtil.saveToFile(ResetPasswordActivity.this,"0","0");
					}
					Utils.moveTo(ResetPasswordActivity.this, MainActivity.class);
					finishAll();
				} else if (response != null
						&& response.getStatus() == 1) {
					Toast.makeText(ResetPasswordActivity.this,
							response.getMessage(), Toast.LENGTH_SHORT).show();
					
				} else if(response != null && response.getStatus()==2){
					Toast.makeText(ResetPasswordActivity.this,
							response.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, this);
		request.setLoginname(phone);
		// Only the first field is sent; the second field serves only the match check in
		// checkInput.
		request.setPassword(password.getText().toString());
		
		request.setHandleCustomErr(false);
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}

	/**
	 * 输入合法性判断
	 *
	 * @return
	 */
	private boolean checkInput() {

		// The checks run in order (first field, second field, then equality) and stop at the first
		// failure, so each tap shows at most one toast.
		if (StringUtils.isEmpty(password.getText().toString())) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (password.getText().toString().length() < 6
				|| password.getText().toString().length() > 22) {
			Toast.makeText(this, "密码长度为6-22", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (StringUtils.isEmpty(Apassword.getText().toString())) {
			Toast.makeText(this, "再次输入密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (Apassword.getText().toString().length() < 6
				|| Apassword.getText().toString().length() > 22) {
			Toast.makeText(this, "再次输入密码长度为6-22", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The comparison is exact, including case and whitespace. For example, "abc123" against
		// "abc123 " fails here with 新密码不一致.
		if(!password.getText().toString().equals(Apassword.getText().toString())){
			Toast.makeText(this, "新密码不一致", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;

	}
}
