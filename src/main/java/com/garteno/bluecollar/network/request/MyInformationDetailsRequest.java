/*
 * Describes a POST that fetches one information-detail record by identifier. setId stores the
 * identifier, GetParameters sends it as the only entry, and the base request is told to parse the
 * reply as MyInformationDetailsResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.MyInformationDetailsResponse;

import java.util.HashMap;
import java.util.Map;

/********************************************************************************
 *  我的消息详情
 ********************************************************************************/
public class MyInformationDetailsRequest extends LlptHttpJsonRequest<MyInformationDetailsResponse> {

	
	// /mobi/personalCenter/getInformationDetail
	private static final String APIPATH = "/mobi/personalCenter/getInformationDetail";
	/**
	 * This is the only value sent; if left unset, it goes out as a null entry under the key id.
	 */
	private String id;

	
	public MyInformationDetailsRequest(Listener<MyInformationDetailsResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Lets the caller pick the method and url. GetApiPath ignores that url and keeps returning
	 * APIPATH.
	 */
	public MyInformationDetailsRequest( int method, String url, Listener<MyInformationDetailsResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Built anew on each call, so it reflects whatever setId last stored.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("id", id);
		
		
		return hashMap;
	}

	@Override
	public Class<MyInformationDetailsResponse> getResponseClass() {
		return MyInformationDetailsResponse.class;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	

	
}
