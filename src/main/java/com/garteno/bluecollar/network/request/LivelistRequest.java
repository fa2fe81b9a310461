package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.LivelistResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the list of jobs (活) of a user.
 */
public class LivelistRequest extends LlptHttpJsonRequest<LivelistResponse> {

	private static final String APIPATH = "/mobi/personalCenter/getLiveList";

	private String id; // 用户id
	private String usertype; // 用户类型

	public LivelistRequest(Response.Listener<LivelistResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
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
		if (usertype != null) {
			map.put("usertype", usertype);
		}
		return map;
	}

	@Override
	public Class<LivelistResponse> getResponseClass() {
		return LivelistResponse.class;
	}
}
