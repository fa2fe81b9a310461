/*
 * Posts a review to the personal-centre comment path with two user ids, the reviewer's type, the
 * project, four scores, the text and the time, and parses the reply as a GetPingjiaResponse.
 * Setters fill the fields, and GetParameters copies all ten into a new map whenever the base class
 * asks.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetPingjiaResponse;

import java.util.HashMap;
import java.util.Map;

public class AddPingjiaRequest extends
		LlptHttpJsonRequest<GetPingjiaResponse> {
	private static final String APIPATH = "/mobi/personalCenter/addComent";

	public AddPingjiaRequest(Response.Listener<GetPingjiaResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Method and path go to the base class; GetApiPath still returns APIPATH.
	 */
	public AddPingjiaRequest(int method, String apiPath,
			Response.Listener<GetPingjiaResponse> listener, Response.ErrorListener errorListener) {
		super(method, apiPath, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}
	
	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> params = new HashMap<String, String>();
		// Unset fields become null entries, which HashMap allows.
		params.put("comment_userid", comment_userid);
		params.put("userid", userid);
		params.put("usertype", usertype);
		params.put("projectid", projectid);
		// The four scores are sent as strings exactly as set; no range or number check happens
		// here.
		params.put("score_1", score_1);
		params.put("score_2", score_2);
		params.put("score_3", score_3);
		params.put("score_4", score_4);
		params.put("content", content);
		// comment_time is a string the caller formats; it is not taken from the clock here.
		params.put("comment_time", comment_time);
		return params;
	}

	/**
	 * Tells the base class to parse the reply of this add call as a GetPingjiaResponse.
	 */
	@Override
	public Class<GetPingjiaResponse> getResponseClass() {
		return GetPingjiaResponse.class;
	}

	private String comment_time;// 评论时间
	private String comment_userid;
	private String userid;
	private String usertype;// 评论者类型
	private String projectid;
	private String content;// 评论内容
	private String score_1;
	private String score_2;
	private String score_3;
	private String score_4;
	public String getComment_time() {
		return comment_time;
	}
	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}
	public String getComment_userid() {
		return comment_userid;
	}
	public void setComment_userid(String comment_userid) {
		this.comment_userid = comment_userid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	public String getProjectid() {
		return projectid;
	}
	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}
	public String getScore_1() {
		return score_1;
	}
	public void setScore_1(String score_1) {
		this.score_1 = score_1;
	}
	public String getScore_2() {
		return score_2;
	}
	public void setScore_2(String score_2) {
		this.score_2 = score_2;
	}
	public String getScore_3() {
		return score_3;
	}
	public void setScore_3(String score_3) {
		this.score_3 = score_3;
	}
	public String getScore_4() {
		return score_4;
	}
	public void setScore_4(String score_4) {
		this.score_4 = score_4;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
