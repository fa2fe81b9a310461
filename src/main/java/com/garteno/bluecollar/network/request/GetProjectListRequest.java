/*
 * Builds a paged POST request for a project list, sending userId, currentnum and currentpage as
 * form fields when they are set. Both paging values are strings, so the caller formats the numbers
 * itself, for example currentnum "20" with currentpage "2" for the second page of twenty.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetProjectListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages the jigong project list for user type "3".
 */
public class GetProjectListRequest extends LlptHttpJsonRequest<GetProjectListResponse> {

	private static final String APIPATH = "/blueapp/projectWork/getProjectList";

	private String userId; // 用户id
	private String currentnum; // 每页条数
	private String currentpage; // 页码

	public GetProjectListRequest(Response.Listener<GetProjectListResponse> listener,
			Response.ErrorListener errorListener) {
		// Passes APIPATH to the protected constructor, so both constructors reach the same POST
		// super call.
		this(APIPATH, listener, errorListener);
	}

	/** The same request to another path. */
	protected GetProjectListRequest(String apiPath, Response.Listener<GetProjectListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, apiPath, listener, errorListener);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// With userId "5" and only currentpage "1" set, the map holds two entries. currentnum is
		// left out rather than sent as an empty value.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userId != null) {
			map.put("userId", userId);
		}
		if (currentnum != null) {
			map.put("currentnum", currentnum);
		}
		if (currentpage != null) {
			map.put("currentpage", currentpage);
		}
		return map;
	}

	@Override
	public Class<GetProjectListResponse> getResponseClass() {
		return GetProjectListResponse.class;
	}
}
