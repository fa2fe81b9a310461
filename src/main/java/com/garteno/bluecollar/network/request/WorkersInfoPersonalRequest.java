/*
 * Sends one id by POST to a fixed endpoint and has the reply parsed as
 * WorkersInfoPersonalResponse. The caller sets the id before the base request reads the
 * parameters. Its shape matches WorkersInfoRequest; only the path and the reply class differ.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.WorkersInfoPersonalResponse;

import java.util.HashMap;
import java.util.Map;

public class WorkersInfoPersonalRequest extends LlptHttpJsonRequest<WorkersInfoPersonalResponse> {

	private static final String APIPATH = "/mobi/relationNet/getWorkMsg";

	private String id;


	public WorkersInfoPersonalRequest(Response.Listener<WorkersInfoPersonalResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets a caller override the method and URL, while GetApiPath stays fixed.
	 */
	public WorkersInfoPersonalRequest(int method, String url, Response.Listener<WorkersInfoPersonalResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}	

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<WorkersInfoPersonalResponse> getResponseClass() {
		return WorkersInfoPersonalResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		// One "id" entry is rebuilt on every call, and it is null if setId was never called.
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
