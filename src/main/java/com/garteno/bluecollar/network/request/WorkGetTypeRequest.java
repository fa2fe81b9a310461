/*
 * Sends a project id and an enrolled user's id by POST to a fixed path and parses the reply as
 * WorkGetTypeResponse. Both values are set through setters before the parameters are read. The
 * setters sit between the constructors but work the same as in the other requests, storing strings
 * without checks.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.WorkGetTypeResponse;

import java.util.HashMap;
import java.util.Map;

public class WorkGetTypeRequest extends LlptHttpJsonRequest<WorkGetTypeResponse> {

	private static final String APIPATH = "projectenroll/getprofession";

	private String projectid;
	private String enrollUserid;


	public WorkGetTypeRequest(Response.Listener<WorkGetTypeResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getEnrollUserid() {
		return enrollUserid;
	}

	public void setEnrollUserid(String enrollUserid) {
		this.enrollUserid = enrollUserid;
	}

	/**
	 * Takes an explicit method and URL, but GetApiPath still returns the fixed path.
	 */
	public WorkGetTypeRequest(int method, String url, Response.Listener<WorkGetTypeResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}	

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<WorkGetTypeResponse> getResponseClass() {
		return WorkGetTypeResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectid", projectid);
		// The key is all lowercase, "enrolluserid", unlike the field name, so renaming the field
		// does not change what is sent.
		map.put("enrolluserid", enrollUserid);
		return map;
	}
}
