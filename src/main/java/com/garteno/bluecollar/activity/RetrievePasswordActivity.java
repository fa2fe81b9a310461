/*
 * Asks for the phone number of the account to recover. doNext validates it and shows a
 * confirmation dialog, whose choice is delivered to SurePhoneHandler. The handler checks the
 * current field text again and, on confirm, saves it under "loginname" and opens CheckCodeActivity
 * with flag "1". The button is handled through the @OnClick annotation, and the
 * View.OnClickListener onClick is left empty.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.ShowDialogTools;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 找回密码页面(输入手机号)
 * <p/>
 * 类名称：RetrievePasswordActivity
 * 类描述：
 */
@ContentView(R.layout.activity_retrieve_password)
public class RetrievePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	private static final String tag = "RetrievePasswordActivity";
	@ViewInject(R.id.button_blue)
	private Button button;

	@ViewInject(R.id.phone)
	private EditText phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注入view和事件
		ViewUtils.inject(this);
		phone.setHint("请输入手机号码（11位）");//为EditText设置提示
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "登录");
		button.setText("下一步");
	}

	/**
	 * 使用 @OnClick注解方式，效果是一样的
	 * 
	 * @param view
	 */
	@OnClick(R.id.button_blue)
	public void doNext(View view) {
		// Validation here only decides whether the dialog appears. The handler checks the text
		// again because it reads the field at confirm time.
		if (checkInput()) {
			// A new handler is created for each tap and receives the user's choice from the dialog
			// as a Message.
			SurePhoneHandler mSurePhoneHandler = new SurePhoneHandler();
			String message = "我们将发送校验码短信到这个号码:" + phone.getText().toString();
			ShowDialogTools.ShowDialogTools(RetrievePasswordActivity.this,
					message, "确认手机号", mSurePhoneHandler);
		}
	}

	private boolean checkInput() {
		// The double negation makes this true exactly when StringUtils.isNotEmpty is false, so
		// empty input stops here before the phone-format check.
		if (!StringUtils.isNotEmpty(phone.getText().toString())) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!Utils.checkPhoneNum(phone.getText().toString())) {
			Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {

	}

	public class SurePhoneHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 of 0 is treated as the confirm button; any other value does nothing.
			switch (msg.arg1) {
			case 0: // 确定按钮点击事件
			{
				if (StringUtils.isNotEmpty(phone.getText().toString())
						&& Utils.checkPhoneNum(phone.getText().toString())) {
					Intent intent = new Intent();
					intent.setClass(RetrievePasswordActivity.this,
							CheckCodeActivity.class);
					// Flag "1" travels to CheckCodeActivity along with the phone number.
					intent.putExtra("flag", "1");
					intent.putExtra("phone", phone.getText().toString());
					// The number is stored under "loginname" before navigating, so it is already
					// saved when CheckCodeActivity opens.
					SharedPreferencesUtil.saveType(getApplicationContext(),
							"loginname", phone.getText().toString());
					startActivity(intent);
				} else {
					// The literal 0 duration equals Toast.LENGTH_SHORT.
					Toast.makeText(getApplicationContext(),
							"手机号不能为空或不合法,请重新输入", 0).show();
				}
			}
				break;
			default:
				break;
			}
		}
	}

}
