/*
 * Describes a POST call to the boot page path. The caller sets a version string, and the overrides
 * give the base request its path, a one-entry parameter map and GuidanceResponse as the type to
 * parse the reply into.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GuidanceResponse;

import java.util.HashMap;
import java.util.Map;

public class GuidanceRequest extends LlptHttpJsonRequest<GuidanceResponse> {

	// /mobi/loginInfo/getBootPage
	private static final String APIPATH = "/mobi/loginInfo/getBootPage";
	private String version;
	
	
	/**
	 * Fixes the method to POST and the path to APIPATH.
	 */
	public GuidanceRequest(Listener<GuidanceResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Passes the caller's method and url through unchanged, but GetApiPath still returns APIPATH
	 * whatever url was given here.
	 */
	public GuidanceRequest( int method, String url, Listener<GuidanceResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// If setVersion was never called, the key is still present with a null value, since
		// HashMap accepts nulls.
		hashMap.put("version", version);
		
		
		return hashMap;
	}

	@Override
	public Class<GuidanceResponse> getResponseClass() {
		return GuidanceResponse.class;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	
}
