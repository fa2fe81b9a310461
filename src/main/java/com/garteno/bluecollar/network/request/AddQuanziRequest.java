package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AddQuanziResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a new friend circle (圈子) with the given name.
 */
public class AddQuanziRequest extends LlptHttpJsonRequest<AddQuanziResponse> {

	private static final String APIPATH = "/mobi/relationNet/addQuanzi";

	private String userid; // 用户id
	private String name; // 圈子名称

	public AddQuanziRequest(Response.Listener<AddQuanziResponse> listener,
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
	public Class<AddQuanziResponse> getResponseClass() {
		return AddQuanziResponse.class;
	}
}
