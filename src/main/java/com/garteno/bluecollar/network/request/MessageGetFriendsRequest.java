/*
 * Wraps a POST to the message list path carrying one user identifier, and tells the base request
 * to parse the reply as MessageGetFriendsResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.MessageGetFriendsResponse;

import java.util.HashMap;
import java.util.Map;

/********************************************************************************
 *  新的朋友
 ********************************************************************************/
public class MessageGetFriendsRequest extends LlptHttpJsonRequest<MessageGetFriendsResponse> {

	private static final String APIPATH = "/message/messageList";
	/**
	 * Held under the name id but sent as the userid parameter. setId is the only way to fill it.
	 */
	private String id;
	
	
	public MessageGetFriendsRequest(Listener<MessageGetFriendsResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Takes any method and url, though GetApiPath still reports APIPATH.
	 */
	public MessageGetFriendsRequest( int method, String url, Listener<MessageGetFriendsResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The field id is sent under the key userid. A null id still adds the key, with a null
		// value.
		hashMap.put("userid", id);
		
		return hashMap;
	}

	@Override
	public Class<MessageGetFriendsResponse> getResponseClass() {
		return MessageGetFriendsResponse.class;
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
