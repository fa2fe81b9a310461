/*
 * Sends a single user id by POST to a fixed endpoint and has the reply parsed as
 * UsedClassRankResponse. The caller sets the id with setUserid before the parameters are read. If
 * it is not set, the map carries null under "userid".
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.UsedClassRankResponse;

import java.util.HashMap;
import java.util.Map;

public class UsedClassRankRequest extends LlptHttpJsonRequest<UsedClassRankResponse> {

	private static final String APIPATH = "/mobi/personalCenter/getUsedGroupOrder";

	private String userid;


	public UsedClassRankRequest(Response.Listener<UsedClassRankResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets the caller choose the method and URL; GetApiPath still reports the fixed path.
	 */
	public UsedClassRankRequest(int method, String url, Response.Listener<UsedClassRankResponse> listener,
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
		// A one-entry map is built afresh on each call, so it reflects the latest setUserid.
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
