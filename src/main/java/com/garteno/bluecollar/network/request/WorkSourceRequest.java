/*
 * Fetches a project's details by POST, sending the project id and, only when the application holds
 * a current user's info, a user id. The reply is parsed as WorkSourceResponse. The caller sets
 * both fields beforehand; the check for a current user is made each time the parameters are built.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.WorkSourceResponse;

import java.util.HashMap;
import java.util.Map;

public class WorkSourceRequest extends LlptHttpJsonRequest<WorkSourceResponse> {

	private static final String APIPATH = "project/detail";
	private String projectid;
	private String userid;


	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public WorkSourceRequest(Response.Listener<WorkSourceResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets a caller choose the method and URL; GetApiPath still returns the fixed path.
	 */
	public WorkSourceRequest(int method, String url, Response.Listener<WorkSourceResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}	

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<WorkSourceResponse> getResponseClass() {
		return WorkSourceResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid", projectid);
		// With no current user info, the "userid" key is left out of the map entirely. With a user
		// present but setUserid never called, the key is sent with a null value.
		if(LlptApplication.getInstance().getMyUserInfo() != null){
			map.put("userid", userid);
		}
		return map;
	}
}
