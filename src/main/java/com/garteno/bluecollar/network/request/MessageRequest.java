/*
 * Wraps a POST to the getTobeConfMsgById path with one parameter, built from the userid field, and
 * names MessageResponse as the reply type.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.MessageResponse;

import java.util.HashMap;
import java.util.Map;

/********************************************************************************
 *   消息中心
 ********************************************************************************/
public class MessageRequest extends LlptHttpJsonRequest<MessageResponse> {

	// /mobi/relationNet/getTobeConfMsgById
	private static final String APIPATH = "/mobi/relationNet/getTobeConfMsgById";
	private String userid; //用户ID。

	
	public MessageRequest(Listener<MessageResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Caller-chosen method and url; APIPATH is still what GetApiPath returns.
	 */
	public MessageRequest( int method, String url, Listener<MessageResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The key is id even though the field is userid. A null value is kept as an entry, because
		// HashMap accepts null.
		hashMap.put("id", userid);
		return hashMap;
	}

	@Override
	public Class<MessageResponse> getResponseClass() {
		return MessageResponse.class;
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
