/*
 * Sends a user id by POST to its own fixed endpoint. The reply is parsed into the same
 * UsedClassRankResponse class that UsedClassRankRequest uses, and the parameter shape is also the
 * same, so only the path differs between the two. An unset id is sent as a null value.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.UsedClassRankResponse;

import java.util.HashMap;
import java.util.Map;

public class UsedWorlerRequest extends LlptHttpJsonRequest<UsedClassRankResponse> {

	private static final String APIPATH = "/mobi/personalCenter/getUsedWorkOrder";

	private String userid;


	public UsedWorlerRequest(Response.Listener<UsedClassRankResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Takes an explicit method and URL, while GetApiPath keeps returning the fixed path.
	 */
	public UsedWorlerRequest(int method, String url, Response.Listener<UsedClassRankResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}	

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<UsedClassRankResponse> getResponseClass() {
		return UsedClassRankResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Builds a single "userid" entry on each call from the current field value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		return map;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	
}
