/*
 * Looks up units for one profession by POST. professionid is the sole parameter, and the reply is
 * parsed as TypeResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.TypeResponse;

import java.util.HashMap;
import java.util.Map;

public class TypeRequest extends LlptHttpJsonRequest<TypeResponse> {

	// /blueapp/projectWork/findUnitByProfession
	private static final String APIPATH = "/blueapp/projectWork/findUnitByProfession";
	/**
	 * Must be set through setProfessionid before the parameters are read; otherwise the key
	 * carries null.
	 */
	private String professionid;

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public TypeRequest(Listener<TypeResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Caller-chosen method and url; GetApiPath is unaffected and returns APIPATH.
	 */
	public TypeRequest( int method, String url, Listener<TypeResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A single-entry map, built fresh on each call.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("professionid", professionid);
		return hashMap;
	}

	@Override
	public Class<TypeResponse> getResponseClass() {
		return TypeResponse.class;
	}

	
	
}
