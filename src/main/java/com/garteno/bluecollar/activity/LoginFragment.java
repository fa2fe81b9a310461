/*
 * Login fragment that validates the phone number and password, posts a LoginRequest, and on
 * success saves the session and adds the home fragment. initView calls init to find the views and
 * wire their clicks. initData then reacts to the hosting activity's "tokeninvalid" and "logout"
 * extras and sets up the password-visibility and remember-password toggles. Pressing the login
 * button runs checkInput, then a network check, then doLogin; the success listener writes
 * LlptApplication and SharedPreferencesUtil state and finally sends message 0 to the Handler given
 * to the constructor.
 */
package com.garteno.bluecollar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.app.LlptActivityManager;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.fragment.BaseFragment;
import com.garteno.bluecollar.network.request.LoginRequest;
import com.garteno.bluecollar.network.response.LoginResponse;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 登陆界面
 * 继承Basefragment，数据传递
 * 
 */
@ContentView(R.layout.activity_login)
@SuppressLint("ValidFragment")
public class LoginFragment
										extends
											BaseFragment implements
																View.OnClickListener {

	private EditText mEditPwd; // 输入密码EditText
	private CheckBox password_show;
	private ImageView mCheckBoxImage; // CheckBox点击后的事件处理
	/**
	 * Remember-password flag, true by default; when true a successful login also stores the
	 * password, token, user id and login state.
	 */
	private Boolean mCheckBoxFlag = true;// 选框选中标识
	private Boolean mPasswordShowFlag = false;
	private static final String tag = "LoginActivity";
	private EditText mAccount_number;// 手机号输入框
	@ViewInject(R.id.rember_pwd)
	private LinearLayout remberPwd;
	private android.widget.Button button_blue;
	private TextView login_register, mForget_password; // 注册页面
	/**
	 * Supplied by the host; receives a message with what set to 0 once login succeeds.
	 */
	public Handler mHandler;

	public LoginFragment(Handler mHandler) {
		this.mHandler = mHandler;
	}

	// 检查账号密码是否合法
	private boolean checkInput() {
		// Checks run in order and stop at the first failure, each showing its own toast; the
		// result is true only when all of them pass.
		boolean isntInputpro = false;
		if (StringUtils.isEmpty(mAccount_number.getText().toString())) {
			Toast
										.makeText(getActivity(), "手机号不能为空", 0)
										.show();
		} else if (!Utils.checkPhoneNum(mAccount_number.getText()
										.toString())) {
			Toast.makeText(getActivity(), "手机号不合法", 0)
										.show();
		} else if (StringUtils.isEmpty(mEditPwd.getText().toString())) {
			Toast.makeText(getActivity(), "密码不能为空", 0)
										.show();
		} else if ((mEditPwd.getText().toString().length() < 6)
										|| (mEditPwd.getText().toString().length() > 22)) {
			Toast.makeText(getActivity(), "密码长度为6-22", 0)
										.show();
		} else {
			isntInputpro = true;
		}
		return isntInputpro;
	}

	/*
	 * 
	 * 登陆逻辑
	 */

	@SuppressWarnings("deprecation")
	public void doLogin(final String number, final String password) {
		// Both listeners close the progress dialog opened just before the post, so a success, a
		// failure status and a network error all end it.
		final LoginRequest loginRequest = new LoginRequest(
										new Response.Listener<LoginResponse>() {
											@Override
											public void onResponse(final LoginResponse response) {
												Utils.closeDialog();
												if ((response != null)
																			&& (response
																						.getStatus() == 0)) {
													LlptApplication
																				.getInstance()
																				.setMyUserInfo(
																							response.getData());
													final String tokenid = LlptApplication
																				.getInstance()
																				.getMyUserInfo()
																				.getTokenId();
													final String type = LlptApplication
																				.getInstance()
																				.getMyUserInfo()
																				.getUsertype();
													final String userid = LlptApplication
																				.getInstance()
																				.getMyUserInfo()
																				.getUserid();
													// A non-numeric user type makes Integer.parseInt
													// throw NumberFormatException before any preference
													// is written; for example "1" gives 1.
													final int loginstate = Integer
																				.parseInt(LlptApplication
																							.getInstance()
																							.getMyUserInfo()
																							.getUsertype());
													// Type and account are saved on every success, while
													// the block below runs only when remember-password
													// is on.
													SharedPreferencesUtil
																				.saveType(
																							getActivity(),
																							"type",
																							type);
													SharedPreferencesUtil
																				.saveToFile(
																							getActivity(),
																							"useraccount",
																							number);
													if (mCheckBoxFlag) {
														SharedPreferencesUtil
																					.saveToFile(
																								getActivity(),
																								"userpwd",
																								password);
														SharedPreferencesUtil
																					.saveToFile(
																								getActivity(),
																								"0",
																								"1");
														SharedPreferencesUtil
																					.saveToFile(
																								getActivity(),
																								"tokenid",
																								tokenid);
														SharedPreferencesUtil
																					.saveToFile(
																								getActivity(),
																								"userid",
																								userid);
														SharedPreferencesUtil
																					.saveIntToFile(
																								getActivity(),
																								"loginstate",
																								loginstate);
														// Stored as user id, ",,," and password joined, for
														// example "42,,,abc123".
														SharedPreferencesUtil
																					.saveToFile(
																								getActivity(),
																								"huanxinzhusera",
																								userid + ",,,"
																											+ password);
													}
													/* 替换页面为home页面 */
													FragmentTransaction ft = getActivity()
																				.getSupportFragmentManager()
																				.beginTransaction();
													HomePagerActivity fragment = new HomePagerActivity();
													// add does not remove fragments already in
													// R.id.content; it places the home fragment
													// alongside them.
													ft.add(R.id.content, fragment)
																				.commit();
													/* 隐藏软键盘 */
													InputMethodManager imm = (InputMethodManager) getActivity()
																				.getSystemService(
																							Context.INPUT_METHOD_SERVICE);
													// The password field's window token identifies the
													// window whose soft keyboard is hidden.
													if (imm.isActive()) {
														imm.hideSoftInputFromWindow(
																					mEditPwd.getWindowToken(),
																					InputMethodManager.HIDE_NOT_ALWAYS);
													}
													LlptApplication
																				.getInstance()
																				.setPower(
																							loginstate);
													// Sent last, after user info, preferences and power
													// are set, so the Handler's owner sees a completed
													// login.
													Message message = new Message();
													message.what = 0;
													mHandler.sendMessage(message);

												} else if ((response != null)
																			&& (response
																						.getStatus() == 1)) {
													// Statuses 1 and 2 show the server's message; a null
													// response or any other status shows nothing beyond
													// closing the dialog.
													Toast.makeText(
																				mContext,
																				response.getMessage(),
																				0).show();
												} else if ((response != null)
																			&& (response
																						.getStatus() == 2)) {
													Toast.makeText(
																				mContext,
																				response.getMessage(),
																				0).show();
												}
											}
										},
										new Response.ErrorListener() {
											@Override
											public void onErrorResponse(final VolleyError arg0) {
												// Network and server failures reported by Volley
												// arrive here and get a fixed network-error toast.
												Utils.closeDialog();
												Toast.makeText(mContext,
																			"网络异常,请检查您的网络", 0).show();
											}
										});
		loginRequest.setLoginname(number);
		loginRequest.setPassword(password);
		loginRequest.setPhoneid(returnIMEI());// phoneid为本地手机的唯一表示，采用手机的IMEI号
		loginRequest.setHandleCustomErr(false);
		Utils.showProgressDialog(getActivity());
		// WebUtils.doPost sends the request; the reply arrives in the listeners above.
		WebUtils.doPost(loginRequest);
	}

	// 获取手机IMEI号
	private String returnIMEI() {
		// Reads the device id through TelephonyManager; the value goes out as the phone id with
		// each login request.
		final TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(
									Context.TELEPHONY_SERVICE);
		final String IMEI = tm.getDeviceId();
		return IMEI;
	}

	@Override
	public View initView(final LayoutInflater inflater) {
		// Inflated without a parent; init must run here because initData dereferences the views it
		// finds.
		final View view = inflater.inflate(R.layout.activity_login, null,
									false);
		init(view);
		return view;
	}

	public void init(final View view) {
		mAccount_number = (EditText) view
									.findViewById(R.id.login_et_account_number);
		button_blue = (Button) view
									.findViewById(R.id.button_blue);
		button_blue.setOnClickListener(this);
		login_register = (TextView) view
									.findViewById(R.id.login_register);
		login_register.setOnClickListener(this);
		mForget_password = (TextView) view
									.findViewById(R.id.forget_password);
		// Underlines the forgot-password link text; anti-aliasing keeps the underline smooth.
		mForget_password.getPaint().setFlags(
									Paint.UNDERLINE_TEXT_FLAG);
		mForget_password.getPaint().setAntiAlias(true);
		mForget_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				final Intent it = new Intent();
				it.setClass(getActivity(),
											RetrievePasswordActivity.class);
				startActivity(it);
			}
		});
		mEditPwd = (EditText) view
									.findViewById(R.id.login_et_password);
		mCheckBoxImage = (ImageView) view
									.findViewById(R.id.checkbox_image);
		mCheckBoxImage.setOnClickListener(this);
		remberPwd = (LinearLayout) view
									.findViewById(R.id.rember_pwd);
		// initData replaces this listener with one that toggles mCheckBoxFlag.
		remberPwd.setOnClickListener(this);
		password_show = (CheckBox) view
									.findViewById(R.id.password_show);
		// Clicks reach onClick's default branch; the checked-change listener set in initData
		// drives the actual visibility.
		password_show.setOnClickListener(this);

	}

	@Override
	public void initData(final Bundle savedInstanceState) {
		button_blue
										.setText(getActivity().getString(
																	R.string.login_title));
		login_register.getPaint().setFlags(
									Paint.UNDERLINE_TEXT_FLAG);
		login_register.getPaint().setAntiAlias(true);
		// When the launching intent carries this flag, other activities are cleared and any
		// existing MainActivity instance is finished.
		boolean tokeninvalid = getActivity().getIntent()
									.getBooleanExtra("tokeninvalid", false);
		if (tokeninvalid) {
			LlptActivityManager.getInstance().popAllActivityExceptOne(this);
			if (MainActivity.getInstance() != null) {
				MainActivity.getInstance().finish();
			}
		}
		password_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0,
										boolean arg1) {
				// Checked shows the password as plain text; unchecked masks it again.
				if (password_show.isChecked()) {
					// 显示为普通文本
					mEditPwd.setTransformationMethod(HideReturnsTransformationMethod
												.getInstance());
				} else {
					// 显示为密码
					mEditPwd.setTransformationMethod(PasswordTransformationMethod
												.getInstance());
				}
			}
		});
		// Logout clears the in-memory user info and stores haslogin as "false" before clearing
		// other activities.
		if (getActivity().getIntent().getBooleanExtra("logout", false)) {
			LlptApplication.getInstance().myUserInfo = null;
			SharedPreferencesUtil.saveToFile(getActivity(),
										"haslogin", "false");
			LlptActivityManager.getInstance().popAllActivityExceptOne(this);
		}
		// Sets the image from the initial flag, danxuan1 for on and danxuan2 for off, matching the
		// toggle below.
		if (mCheckBoxFlag) {
			mCheckBoxImage.setImageResource(R.drawable.danxuan1);
		} else {
			mCheckBoxImage.setImageResource(R.drawable.danxuan2);
		}
		remberPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// Flips the flag and the image together, so the success path in doLogin reads the
				// state the user sees.
				if (mCheckBoxFlag) {
					mCheckBoxFlag = false;
					mCheckBoxImage
												.setImageResource(R.drawable.danxuan2);
				} else {
					mCheckBoxFlag = true;
					mCheckBoxImage
												.setImageResource(R.drawable.danxuan1);
				}

			}
		});

	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.button_blue:
			// Input is validated before the network check, so bad input gets its own toast even
			// when offline.
			if (checkInput()) {
				if (Utils.isNetworkAvailable(mContext)) {
					doLogin(mAccount_number.getText().toString(),
												mEditPwd.getText().toString());
				} else {
					Utils.makeToastAndShow(getActivity(),
												"网络异常,请检查您的网络", Toast.LENGTH_SHORT);
				}
			}
			break;
		case R.id.login_register:
			final Intent intent = new Intent();
			intent.setClass(getActivity(), TypeChoiceActivity.class);
			// Registration starts from TypeChoiceActivity with the flag "regist".
			intent.putExtra("flag", "regist");
			startActivity(intent);
			break;
		case R.id.checkbox_image:
			// Delegates to remberPwd's listener so the toggle logic stays in one place.
			remberPwd.performClick();
			break;
		default:
			break;
		}

	}

	/**
	 * Opens the same RetrievePasswordActivity as the listener set in init.
	 */
	@OnClick(R.id.forget_password)
	public void doForgetPassword(final View view) {
		final Intent it = new Intent();
		it.setClass(getActivity(),
									RetrievePasswordActivity.class);
		startActivity(it);
	}

}
