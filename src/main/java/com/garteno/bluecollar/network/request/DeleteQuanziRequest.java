package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.DeleteQuanziResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes one of the current user's circles (圈子), named by its name.
 */
public class DeleteQuanziRequest extends LlptHttpJsonRequest<DeleteQuanziResponse> {

	private static final String APIPATH = "/mobi/relationNet/deleteQuanzi";

	private String userid; // 用户id
	private String name; // 圈子名称

	public DeleteQuanziRequest(Response.Listener<DeleteQuanziResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setName(String name) {
		this.name = name;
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
		if (name != null) {
			map.put("name", name);
		}
		return map;
	}

	@Override
	public Class<DeleteQuanziResponse> getResponseClass() {
		return DeleteQuanziResponse.class;
	}
}
