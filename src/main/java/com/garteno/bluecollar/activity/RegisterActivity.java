/*
 * Drives the first registration step: the user enters a phone number and must keep the agreement
 * box ticked, and the next button runs checkInput and then a confirmation dialog. Confirming
 * validates the number again, saves it to shared preferences under "loginname" and opens
 * CheckCodeActivity with the phone and flag "0". When a result comes back with RESULT_OK,
 * onActivityResult passes the login name and password back to whoever launched this screen and
 * closes it.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.CustomDialog;
import com.garteno.bluecollar.view.LlptAlertDialog;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 注册第一步
 *
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity{
	private static final String tag = "RegisterActivity";
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.message_authentication)
	private EditText message_authentication;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.register_consent)
	private LinearLayout register_consent;
	@ViewInject(R.id.button_blue)
	private Button button_blue;
	@ViewInject(R.id.checkbox_image)
	private ImageView mCheckBoxImage;
	/**
	 * Agreement checkbox state. It starts ticked, the consent row toggles it, and checkInput
	 * requires it before the dialog can appear.
	 */
	private Boolean mCheckBoxFlag = true;
	private CustomDialog dialog;
	private static final int COUNTDOWN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
		ViewUtils.inject(this);
		titleBar.setListener(this);  //初始化标题栏按钮事件
		titleBar.addLeftComponent(R.drawable.common_left_back, "");
		phone.setHint("请输入手机号码(11位)");
		if(mCheckBoxFlag){
			mCheckBoxImage.setImageResource(R.drawable.danxuan1);
		}else{
			mCheckBoxImage.setImageResource(R.drawable.danxuan2);
		}
		button_blue.setText(getString(R.string.register_button_next_text));
		// Each tap flips mCheckBoxFlag and swaps the icon. The icon chosen above at start-up uses
		// a different drawable from the two toggled ones.
		register_consent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCheckBoxFlag){
					mCheckBoxFlag = false;
					mCheckBoxImage.setImageResource(R.drawable.p2_check_grey);
				}else{
					mCheckBoxFlag = true;
					mCheckBoxImage.setImageResource(R.drawable.p2_check);
				}
			}
		});
	}
	/**
	 * 注册协议
	 * */
	@OnClick(R.id.register_agreement_text)
	public void doRegisterAgreement(View v){
		Utils.moveTo(this, RegistrationAgreementActivity.class);
	}
	/**
	 * 下一步(到第二步)
	 */
	@OnClick(R.id.button_blue)
	public void doNext(View v){
		// The dialog appears only when checkInput passes; otherwise checkInput has already shown
		// the reason as a toast.
		if(checkInput()){
			//弹出提示
			String message = "我们将发送校验码短信到这个号码:" + phone.getText().toString();
			final LlptAlertDialog dialog = new LlptAlertDialog(this);
			dialog.setTitle("提示")
					.setMessage(message)
					.setNegativeButtonClickListener("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					})
					.setPositiveButtonClickListener("发送", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The field is read and validated again when the send button is
							// pressed, instead of relying on the text shown in the dialog message.
							if(StringUtils.isNotEmpty(phone.getText().toString()) && Utils.checkPhoneNum(phone.getText().toString())){   //手机号校验
								//进入下一个界面
								Intent intent = new Intent();
								intent.setClass(RegisterActivity.this,CheckCodeActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("phone", phone.getText().toString());
								bundle.putString("flag","0");
								SharedPreferencesUtil.saveType(getApplicationContext(), "loginname", phone.getText().toString());
								intent.putExtras(bundle);
								startActivity(intent);
							}else {
								Toast.makeText(getApplicationContext(), "手机号不能为空或不合法,请重新输入", Toast.LENGTH_SHORT).show();
							}
							// The dialog is dismissed on both branches, so an invalid number
							// returns the user to the form with only the toast.
							dialog.dismiss();
						}
					})
					.show();
		}
	}
	/**
	 * 校验输入信息
	 * @return
	 */
	private boolean checkInput(){
		// Checks run in a fixed order and stop at the first failure: empty number, then format via
		// Utils.checkPhoneNum, then the agreement box. For example, an empty field with the box
		// unticked shows only "手机号不能为空".
		boolean result = false;
		if (!StringUtils.isNotEmpty(phone.getText().toString())) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if(!Utils.checkPhoneNum(phone.getText().toString())){
			Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
		}else if (!mCheckBoxFlag) {
			Toast.makeText(this, "请同意注册协议", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is examined and requestCode is ignored. Any RESULT_OK copies loginname
		// and loginpasswd from data into a new result intent and finishes this screen; other codes
		// leave it open.
		switch(resultCode){
		case RESULT_OK:
			//将登录信息回传给上一个界面
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("loginname", data.getStringExtra("loginname"));
			bundle.putString("loginpasswd", data.getStringExtra("loginpasswd"));
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Reacts only to messages whose arg1 is 0. It validates the phone field again, stores it under
	 * "loginname" and opens RegisterNextActivity with the phone extra; other arg1 values do
	 * nothing.
	 */
	public class SurePhoneHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				if(StringUtils.isNotEmpty(phone.getText().toString()) && Utils.checkPhoneNum(phone.getText().toString())){   //手机号校验
					//进入下一个界面
					Intent intent = new Intent();
					intent.setClass(RegisterActivity.this,RegisterNextActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("phone", phone.getText().toString());
					SharedPreferencesUtil.saveType(getApplicationContext(), "loginname", phone.getText().toString());//将手机号存入文件中
					intent.putExtras(bundle);
					startActivity(intent);
				}else {
					Toast.makeText(getApplicationContext(), "手机号不能为空或不合法,请重新输入", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}

	}
}
