package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.SearchPeopleResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches users by login name (phone number) to add as friends.
 */
public class SearchPeopleRequest extends LlptHttpJsonRequest<SearchPeopleResponse> {

	private static final String APIPATH = "/mobi/relationNet/searchPeople";

	private String id; // 当前用户id
	private String loginname; // 手机号码

	public SearchPeopleRequest(Response.Listener<SearchPeopleResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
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
		if (loginname != null) {
			map.put("loginname", loginname);
		}
		return map;
	}

	@Override
	public Class<SearchPeopleResponse> getResponseClass() {
		return SearchPeopleResponse.class;
	}
}
