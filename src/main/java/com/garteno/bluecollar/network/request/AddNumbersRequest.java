/*
 * Posts a user id, a chat group id and a JSON text to the relation-net path for other friends, and
 * parses the reply as a GetFriendsResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetFriendsResponse;

import java.util.HashMap;
import java.util.Map;

public class AddNumbersRequest extends
		LlptHttpJsonRequest<GetFriendsResponse> {
	private static final String APIPATH = "/mobi/relationNet/getOtherFriends";

	public AddNumbersRequest(Response.Listener<GetFriendsResponse> listener,
                             Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Method and path go to the base class, but GetApiPath still returns APIPATH.
	 */
	public AddNumbersRequest(int method, String apiPath,
                             Response.Listener<GetFriendsResponse> listener, Response.ErrorListener errorListener) {
		super(method, apiPath, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}
	
	@Override
	public Map<String, String> GetParameters() {
		// A fresh map per call; fields never set appear as null values.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("chatgroupid", chatgroupid);
		// jsonString is placed in the map as one value just as given; nothing here builds or
		// checks the JSON, so the caller must set finished text.
		params.put("jsonString", jsonString);
		return params;
	}

	@Override
	public Class<GetFriendsResponse> getResponseClass() {
		return GetFriendsResponse.class;
	}

	private String id;
	//群ID
	private String chatgroupid;
	private String jsonString;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChatgroupid() {
		return chatgroupid;
	}

	public void setChatgroupid(String chatgroupid) {
		this.chatgroupid = chatgroupid;
	}

	public String getJsonString() {
		return jsonString;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}


}
