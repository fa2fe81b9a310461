package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.RecoverBlackByIdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes a user off the current user's blacklist.
 */
public class RecoverBlackByIdRequest extends LlptHttpJsonRequest<RecoverBlackByIdResponse> {

	private static final String APIPATH = "/mobi/relationNet/recoverBlackById";

	private String id; // 当前用户id
	private String userid; // 被移出黑名单的用户id

	public RecoverBlackByIdRequest(Response.Listener<RecoverBlackByIdResponse> listener,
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
	public Class<RecoverBlackByIdResponse> getResponseClass() {
		return RecoverBlackByIdResponse.class;
	}
}
