package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.MyMessageResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the current user's own information (我的信息).
 */
public class MyMessageRequest extends LlptHttpJsonRequest<MyMessageResponse> {

	private static final String APIPATH = "/mobi/personalCenter/getMyMessage";

	private String userid; // 用户id

	public MyMessageRequest(Response.Listener<MyMessageResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userid != null) {
			map.put("userid", userid);
		}
		return map;
	}

	@Override
	public Class<MyMessageResponse> getResponseClass() {
		return MyMessageResponse.class;
	}
}
