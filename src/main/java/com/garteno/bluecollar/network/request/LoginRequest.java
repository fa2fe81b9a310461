package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in with the phone number and password. The password goes out as loginpasswd, the key
 * RegisterRequest uses; phoneid is the device IMEI.
 */
public class LoginRequest extends LlptHttpJsonRequest<LoginResponse> {

	private static final String APIPATH = "loginInfo/login";

	private String loginname; // 登录用户名，手机号码
	private String password; // 登录密码
	private String phoneid; // 手机唯一标识（IMEI）

	public LoginRequest(Response.Listener<LoginResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneid(String phoneid) {
		this.phoneid = phoneid;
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
		if (phoneid != null) {
			map.put("phoneid", phoneid);
		}
		return map;
	}

	@Override
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}
}
