package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AddBlackListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a user on the current user's blacklist. Its callers read the reply's status and message
 * (AddBlackListResponse).
 */
public class AddBlackListRequest extends LlptHttpJsonRequest<AddBlackListResponse> {

	private static final String APIPATH = "/mobi/relationNet/addBlackList";

	private String id; // 当前用户id
	private String userid; // 被拉黑的用户id

	public AddBlackListRequest(Response.Listener<AddBlackListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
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
		if (id != null) {
			map.put("id", id);
		}
		if (userid != null) {
			map.put("userid", userid);
		}
		return map;
	}

	@Override
	public Class<AddBlackListResponse> getResponseClass() {
		return AddBlackListResponse.class;
	}
}
