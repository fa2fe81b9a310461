/*
 * Handles the Volley login response for LoginActivity, using the account and password captured
 * when the listener is constructed. Status 0 stores the returned user data in LlptApplication and
 * saves the account. Only when the activity's remember flag is set does it also save the password,
 * token, user id and login state. It then sets the power level, opens MainActivity and finishes
 * the login screen. Statuses 1 and 2 show the server message; a null response or any other status
 * only closes the progress dialog.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.response.LoginResponse;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;

class LoginActivityResponseListener implements
									Response.Listener<LoginResponse> {
	final LoginActivity activity;
	private final String number;
	private final String password;

	LoginActivityResponseListener(final LoginActivity activity, final String number, final String password) {
		this.activity = activity;
		this.number = number;
		this.password = password;
	}

	@Override
	public void onResponse(final LoginResponse response) {
		// Closed first so the dialog shown when the request was sent goes away whatever the
		// status.
		Utils.closeDialog();
		if ((response != null) && (response.getStatus() == 0)) {
			// 获取userId、用户类型、昵称
			Log.d("LoginActivity",
										"登录成功");
			Log.d("LoginActivity",
										"用户的Userid:"
													+ response.getData().getUserid());
			Log.d("LoginActivity",
										"用户的Usertype:"
													+ response.getData().getUsertype());
			Log.d("LoginActivity",
										"用户的nickname:"
													+ response.getData().getNickname());
			LlptApplication.getInstance().setMyUserInfo(
										response.getData());
			// 处理本地存储信息
			final String tokenid = LlptApplication.getInstance()
										.getMyUserInfo().getTokenId();
			final String userid = LlptApplication.getInstance()
										.getMyUserInfo().getUserid();
			// Integer.parseInt throws NumberFormatException if the user type is not a decimal
			// integer, before any preference is written; for example "2" gives 2 but "" throws.
			final int loginstate = Integer
										.parseInt(LlptApplication.getInstance()
													.getMyUserInfo().getUsertype());
			SharedPreferencesUtil.saveToFile(activity,
										"useraccount", number);
			Log.d("LoginActivity",
										SharedPreferencesUtil.getFromFile(
													activity, "useraccount")
													+ "");
			if (activity.getMCheckBoxFlag()) {
				SharedPreferencesUtil.saveToFile(activity,
											"userpwd", password);
				SharedPreferencesUtil.saveToFile(activity,
											"0", "1");
				SharedPreferencesUtil.saveToFile(activity,
											"tokenid", tokenid);
				SharedPreferencesUtil.saveToFile(activity,
											"userid", userid);
				SharedPreferencesUtil.saveIntToFile(
											activity, "loginstate", loginstate);
				// Joins user id and password with ",,," as the separator, so "42" and "abc123"
				// give "42,,,abc123".
				SharedPreferencesUtil.saveToFile(activity,
											"huanxinzhusera", userid + ",,," + password);
			}
			LlptApplication.getInstance().setPower(loginstate);
			final Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if ((response != null) && (response.getStatus() == 1)) {
			Log.d("LoginActivity",
										response.getMessage());
			Toast.makeText(activity, response.getMessage(), 0).show();
		} else if ((response != null) && (response.getStatus() == 2)) {
			Log.d("LoginActivity",
										response.getMessage());
			Toast.makeText(activity, response.getMessage(), 0).show();
		}
	}
}
