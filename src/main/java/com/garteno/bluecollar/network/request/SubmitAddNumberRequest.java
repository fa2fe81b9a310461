/*
 * Sends a POST that adds friends to a chat group, with id, chatgroupid and jsonString as form
 * fields. jsonString carries the whole friend list as a single string. GetParameters puts all
 * three keys without checking for null, so every setter should be called before the request is
 * sent.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.SubmitAddNumberResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 把好友加进圈子：id 用户id，chatgroupid 圈子id，jsonString 要加的好友 "{data:[{id:'7'},{id:'9'}]}".
 */
public class SubmitAddNumberRequest extends LlptHttpJsonRequest<SubmitAddNumberResponse> {

	private static final String APIPATH = "/mobi/relationNet/addNumbers";

	private String id;
	// 圈子ID
	private String chatgroupid;
	/**
	 * Sent exactly as given. Nothing in this class builds or checks the JSON, so the caller must
	 * form the whole list.
	 */
	private String jsonString;

	public SubmitAddNumberRequest(Response.Listener<SubmitAddNumberResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// The map always has exactly three keys, even when a value is still null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("chatgroupid", chatgroupid);
		params.put("jsonString", jsonString);
		return params;
	}

	@Override
	public Class<SubmitAddNumberResponse> getResponseClass() {
		return SubmitAddNumberResponse.class;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setChatgroupid(String chatgroupid) {
		this.chatgroupid = chatgroupid;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}
}
