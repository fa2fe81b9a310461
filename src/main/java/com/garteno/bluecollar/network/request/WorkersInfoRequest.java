/*
 * Requests one worker's details by id, sending it by POST to a fixed path, and has the reply
 * parsed as WorkersInfoResponse. The caller sets the id before the parameters are read. An unset
 * id goes out as a null value under "id".
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.WorkersInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class WorkersInfoRequest extends LlptHttpJsonRequest<WorkersInfoResponse> {

	private static final String APIPATH = "/mobi/relationNet/getFriendDetail";

	private String id;


	public WorkersInfoRequest(Response.Listener<WorkersInfoResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Takes an explicit method and URL; GetApiPath still reports the fixed path.
	 */
	public WorkersInfoRequest(int method, String url, Response.Listener<WorkersInfoResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}	

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<WorkersInfoResponse> getResponseClass() {
		return WorkersInfoResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A new one-entry map is built on each call from the current id.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return map;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


}
