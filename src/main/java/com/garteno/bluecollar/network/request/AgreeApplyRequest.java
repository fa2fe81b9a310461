/*
 * Posts the acceptance of an application to the relation-net agree path with the user, friend,
 * group, application and both user types, plus a fixed device type, and parses the reply as an
 * AgreeApplyResponse. The fields are set through setters and read each time GetParameters runs.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AgreeApplyResponse;

import java.util.HashMap;
import java.util.Map;

public class AgreeApplyRequest extends
		LlptHttpJsonRequest<AgreeApplyResponse> {
	private static final String APIPATH = "mobi/relationNet/agreeApply";

	public AgreeApplyRequest(Response.Listener<AgreeApplyResponse> listener,
                             Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Caller-chosen method and path go to the base class; GetApiPath still returns APIPATH.
	 */
	public AgreeApplyRequest(int method, String apiPath,
                             Response.Listener<AgreeApplyResponse> listener, Response.ErrorListener errorListener) {
		super(method, apiPath, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}
	
	@Override
	public Map<String, String> GetParameters() {
		// A new map per call; fields left unset are put in as null values.
		Map<String, String> params = new HashMap<String, String>();
		// 用户id
		params.put("userid", userid);
		// 好友id
		params.put("friendid", friendid);
		// 群Id
		params.put("chatgroupid", chatgroupid);
		// 申请Id
		params.put("applyid", applyid);
		// 用户类型
		params.put("usertype", usertype);
		// 申请用户类型
		params.put("applyusertype", applyusertype);
		// deviceType is always the constant "3" and has no field or setter, so callers cannot
		// change it.
		params.put("deviceType", "3");
		return params;
	}

	/**
	 * Names the type the base class builds from the reply.
	 */
	@Override
	public Class<AgreeApplyResponse> getResponseClass() {
		return AgreeApplyResponse.class;
	}

	private String userid;// 用户id

	private String friendid;// 好友id

	private String chatgroupid;// 群Id
	private String applyid;// 申请Id
	private String usertype; // 用户类型
	private String applyusertype; //申请用户类型

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getFriendid() {
		return friendid;
	}

	public void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	public String getChatgroupid() {
		return chatgroupid;
	}

	public void setChatgroupid(String chatgroupid) {
		this.chatgroupid = chatgroupid;
	}

	public String getApplyid() {
		return applyid;
	}

	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getApplyusertype() {
		return applyusertype;
	}

	public void setApplyusertype(String applyusertype) {
		this.applyusertype = applyusertype;
	}
}
