/*
 * Posts a single id to the path that lists messages waiting for confirmation and parses the reply
 * as an AddPeopleListResponse; setId has to be called first, because GetParameters reads the field
 * when asked.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AddPeopleListResponse;

import java.util.HashMap;
import java.util.Map;

public class AddPeopleListRequest extends
		LlptHttpJsonRequest<AddPeopleListResponse> {
	private static final String APIPATH = "/mobi/relationNet/getTobeConfMsgById";

	public AddPeopleListRequest(Response.Listener<AddPeopleListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Caller-chosen method and path go to the base class; GetApiPath still returns APIPATH.
	 */
	public AddPeopleListRequest(int method, String apiPath,
			Response.Listener<AddPeopleListResponse> listener, Response.ErrorListener errorListener) {
		super(method, apiPath, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}
	
	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> params = new HashMap<String, String>();
		// An id that was never set goes into the map as null.
		params.put("id", id);
		return params;
	}

	@Override
	public Class<AddPeopleListResponse> getResponseClass() {
		return AddPeopleListResponse.class;
	}

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
}
