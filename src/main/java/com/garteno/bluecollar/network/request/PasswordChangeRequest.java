/*
 * Sends a POST to change a user's password, carrying the user id and the old and new passwords as
 * form fields id, oldpassword and newpassword. Nothing here checks that the passwords are
 * non-empty or that they differ. The values are passed through exactly as the setters received
 * them.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.PasswordChangeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the password of a logged-in user.
 */
public class PasswordChangeRequest extends LlptHttpJsonRequest<PasswordChangeResponse> {

	private static final String APIPATH = "/mobi/personalCenter/passwordChange";

	private String id; // 用户id
	private String oldpassword; // 原密码
	private String newpassword; // 新密码

	public PasswordChangeRequest(Response.Listener<PasswordChangeResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// If oldpassword was never set, the map holds only id and newpassword. Nothing in this
		// class stops the request from going out in that state.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (id != null) {
			map.put("id", id);
		}
		if (oldpassword != null) {
			map.put("oldpassword", oldpassword);
		}
		if (newpassword != null) {
			map.put("newpassword", newpassword);
		}
		return map;
	}

	@Override
	public Class<PasswordChangeResponse> getResponseClass() {
		return PasswordChangeResponse.class;
	}
}
