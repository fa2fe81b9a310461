package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.ResetPasswordResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new password for a phone number after SMS verification. The password goes out as
 * loginpasswd, like RegisterRequest.
 */
public class ResetPasswordRequest extends LlptHttpJsonRequest<ResetPasswordResponse> {

	private static final String APIPATH = "loginInfo/resetPassword";

	private String loginname; // 登录用户名，手机号码
	private String password; // 新密码

	public ResetPasswordRequest(Response.Listener<ResetPasswordResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (loginname != null) {
			map.put("loginname", loginname);
		}
		if (password != null) {
			map.put("loginpasswd", password);
		}
		return map;
	}

	@Override
	public Class<ResetPasswordResponse> getResponseClass() {
		return ResetPasswordResponse.class;
	}
}
