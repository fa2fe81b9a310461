/*
 * Builds a POST request for personal information. selfid and userid are stored through setters and
 * copied into the parameter map under keys of the same names. The base request receives the fixed
 * path and HomePagerResponse as the type to parse the reply into.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.HomePagerResponse;

import java.util.HashMap;
import java.util.Map;

/********************************************************************************
 *  首页信息
 ********************************************************************************/
public class HomePagerRequest extends LlptHttpJsonRequest<HomePagerResponse> {

	//   /mobi/relationNet/getPersonalInformation
	
	private static final String APIPATH = "/mobi/relationNet/getPersonalInformation";
	/**
	 * Neither identifier has a default, so each must be set before parameters are read or it goes
	 * out as null.
	 */
	private String selfid;
	private String userid;
	
	
	public HomePagerRequest(Listener<HomePagerResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Alternate constructor for a caller-chosen method and url; GetApiPath keeps returning APIPATH
	 * regardless.
	 */
	public HomePagerRequest( int method, String url, Listener<HomePagerResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A fresh map is built on every call, so later setter changes show up the next time
		// parameters are read. Unset fields go in as null values rather than being left out.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("selfid", selfid);
		hashMap.put("userid", userid);
		
		return hashMap;
	}

	@Override
	public Class<HomePagerResponse> getResponseClass() {
		return HomePagerResponse.class;
	}

	/**
	 * @return the selfid
	 */
	public String getSelfid() {
		return selfid;
	}

	/**
	 * @param selfid the selfid to set
	 */
	public void setSelfid(String selfid) {
		this.selfid = selfid;
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	
}
