/*
 * Builds the form for a friend application. Callers set the target user, the applicant, the
 * verification text and optionally a circle through the setters. GetParameters then copies every
 * non-null field into a map under the same key. getResponseClass names AddFriendApplyResponse as
 * the type the reply is parsed into.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AddFriendApplyResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a friend application with a verification text and an optional circle (chatgroupid).
 */
public class AddFriendApplyRequest extends LlptHttpJsonRequest<AddFriendApplyResponse> {

	private static final String APIPATH = "/mobi/relationNet/addFriendApply";

	private String userid; // 被申请的用户id
	private String friendid; // 申请人id（当前用户）
	private String content; // 验证信息
	private String chatgroupid; // 放入的圈子id，可为空串

	public AddFriendApplyRequest(Response.Listener<AddFriendApplyResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setChatgroupid(String chatgroupid) {
		this.chatgroupid = chatgroupid;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A new map is built on each call, so a setter called after one call affects only later
		// calls.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userid != null) {
			map.put("userid", userid);
		}
		if (friendid != null) {
			map.put("friendid", friendid);
		}
		if (content != null) {
			map.put("content", content);
		}
		// An empty string is not null, so an empty chatgroupid is still sent as an empty
		// parameter; only one that was never set is left out.
		if (chatgroupid != null) {
			map.put("chatgroupid", chatgroupid);
		}
		return map;
	}

	@Override
	public Class<AddFriendApplyResponse> getResponseClass() {
		return AddFriendApplyResponse.class;
	}
}
