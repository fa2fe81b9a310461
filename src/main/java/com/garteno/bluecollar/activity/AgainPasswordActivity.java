/*
 * Confirms a password entered on the previous screen, then either continues registration or
 * submits a password reset, as chosen by the "flag" extra. onCreate copies the phone, password and
 * flag extras into fields. The click handler checks the second entry through checkInput and then
 * branches: flag "0" forwards the data to PersonInfoCompleteActivity, and flag "1" calls request,
 * which posts a ResetPasswordRequest and handles the reply in its listener. With any other flag
 * value the button does nothing after the check passes.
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
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_again_password)
public class AgainPasswordActivity extends BaseActivity {
	public static final String tag = "AgainPasswordActivity";
	private TitleBarView mTitleBarView;
	@ViewInject(R.id.message_authentication)
	private EditText password_affirm;
	@ViewInject(R.id.button_blue)
	private Button button;
	
	Intent intent;
	String phone_str;
	String password;
	String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection binds the annotated fields and the @ContentView layout, so it must run before
		// button, password_affirm or findViewById are used below.
		ViewUtils.inject(this);
		intent = getIntent();
		mTitleBarView = (TitleBarView) findViewById(R.id.titlebar);
		mTitleBarView.setListener(this);
		phone_str = intent.getStringExtra("phone");
		// checkInput calls equals on this value, so the starting intent must carry a "password"
		// extra.
		password = intent.getStringExtra("password");
		flag = intent.getStringExtra("flag");
		
		button.setText(getString(R.string.register_button_next_text));
		
	}

	// 再次输入密码 下一步
	@SuppressWarnings("static-access")
	@OnClick(R.id.button_blue)
	public void doRegister(View v) {
		if (checkInput()) {
			if("0".equals(flag)){
			Intent intent = new Intent();
			intent = intent.setClass(AgainPasswordActivity.this, PersonInfoCompleteActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("phone", phone_str);
			bundle.putString("password", password);
			bundle.putString("IsRegist", flag);
			// The registration path saves the password locally under "loginpasswd" before moving
			// on. The flag travels in the bundle under the key "IsRegist".
			SharedPreferencesUtil.saveType(getApplicationContext(), "loginpasswd",password);
			intent.putExtras(bundle);
			startActivity(intent);
			}else if("1".equals(flag)){
				request();
			}
		}
	}

	/**
	 * The checks run in order and only the first failure is shown: empty, then length outside 6 to
	 * 22 inclusive (5 characters fails, 22 passes), then a mismatch with the first password. The
	 * method returns true only when all three pass.
	 */
	private boolean checkInput() {
		boolean flag = false;
		if (StringUtils.isEmpty(password_affirm.getText().toString())) {
			Toast.makeText(AgainPasswordActivity.this, "请再次输入密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (password_affirm.getText().toString().length() < 6 || password_affirm.getText().toString().length() > 22) {
			Toast.makeText(AgainPasswordActivity.this, "请再次输入密码长度为6-22", Toast.LENGTH_SHORT).show();
		} else if (!password.equals(password_affirm.getText().toString())) {
			Toast.makeText(AgainPasswordActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}
	
	private void request() {
			ResetPasswordRequest request = new ResetPasswordRequest(new Response.Listener<ResetPasswordResponse>() {
				@Override
				public void onResponse(ResetPasswordResponse arg0) {
					// The progress dialog opened before the post is closed for every reply, before
					// the status is read, so no branch below needs to close it.
					Utils.closeDialog();
					// 判断是否重置成功
					if (arg0 != null && arg0.getStatus() == 0) {
						// 重置密码成功
						Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
						// 判断是不是记住密码的标志位
						if ("1".equals(SharedPreferencesUtil.getFromFile(AgainPasswordActivity.this, "0"))) {
							SharedPreferencesUtil.saveToFile(AgainPasswordActivity.this, "0", "0");  //重置密码需要恢复是否记住密码标志位
						}
						// 重置完密码跳转到主页面
						Utils.moveTo(AgainPasswordActivity.this,MainActivity.class);
						finishAll();
					} else if (arg0 != null && arg0.getStatus() == 1) {
						Toast.makeText(AgainPasswordActivity.this, arg0.getMessage(), Toast.LENGTH_SHORT).show();
					} else if (arg0 != null && arg0.getStatus() == 2) {
						Toast.makeText(AgainPasswordActivity.this, arg0.getMessage(), Toast.LENGTH_SHORT).show();
	
					} 
				}
			}, this);
			request.setLoginname(phone_str + "");
			// The new password comes from the confirmation field, which checkInput has already
			// shown to equal the first entry.
			request.setPassword(password_affirm.getText().toString() + "");
			request.setHandleCustomErr(false);
			Utils.showProgressDialog(this);
			WebUtils.doPost(request);
	}

}
