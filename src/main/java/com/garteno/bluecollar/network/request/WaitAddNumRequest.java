/*
 * Asks a fixed endpoint for a count, keyed by one id, and has the reply parsed as
 * WaitAddNumResponse. The caller creates the request, sets the id, and the base request reads the
 * one-entry parameter map. If the id was never set, it is sent as null.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.WaitAddNumResponse;

import java.util.HashMap;
import java.util.Map;

public class WaitAddNumRequest extends LlptHttpJsonRequest<WaitAddNumResponse> {

	private static final String APIPATH = "/mobi/relationNet/getTobeConfCountById";

	private String id;


	public WaitAddNumRequest(Response.Listener<WaitAddNumResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets a caller override the method and URL; GetApiPath is unchanged.
	 */
	public WaitAddNumRequest(int method, String url, Response.Listener<WaitAddNumResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}	

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<WaitAddNumResponse> getResponseClass() {
		return WaitAddNumResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A fresh map is built on each call, holding only the "id" key.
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
