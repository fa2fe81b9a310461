/*
 * Requests an information list by POST with two parameters, usertype and userid, each copied from
 * a field of the same name. The base request gets the fixed path and MyInformationResponse as the
 * type to decode the reply into. Neither field has a default, so both setters should run before
 * the parameters are read.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.MyInformationResponse;

import java.util.HashMap;
import java.util.Map;

/********************************************************************************
 *  我的消息列表
 ********************************************************************************/
public class MyInformationRequest extends LlptHttpJsonRequest<MyInformationResponse> {

	// /mobi/personalCenter/getInformationList
	private static final String APIPATH = "/mobi/personalCenter/getInformationList";
	private String usertype; //用户类型
	private String userid; //用户id
	
	public MyInformationRequest(Listener<MyInformationResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Alternate constructor; the url argument does not change what GetApiPath returns.
	 */
	public MyInformationRequest( int method, String url, Listener<MyInformationResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Two entries in all. A field that is still null is sent as a key with a null value, not
		// omitted.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("usertype", usertype);
		hashMap.put("userid", userid);
		return hashMap;
	}

	@Override
	public Class<MyInformationResponse> getResponseClass() {
		return MyInformationResponse.class;
	}

	/**
	 * @return the usertype
	 */
	public String getUsertype() {
		return usertype;
	}

	/**
	 * @param usertype the usertype to set
	 */
	public void setUsertype(String usertype) {
		this.usertype = usertype;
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
