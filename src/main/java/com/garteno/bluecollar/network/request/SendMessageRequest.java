package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetFriendsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an invitation text message to a phone number.
 */
public class SendMessageRequest extends LlptHttpJsonRequest<GetFriendsResponse> {

	private static final String APIPATH = "/mobi/relationNet/sendMessage";

	private String phone; // 手机号码
	private String message; // 短信内容

	public SendMessageRequest(Response.Listener<GetFriendsResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (phone != null) {
			map.put("phone", phone);
		}
		if (message != null) {
			map.put("message", message);
		}
		return map;
	}

	@Override
	public Class<GetFriendsResponse> getResponseClass() {
		return GetFriendsResponse.class;
	}
}
