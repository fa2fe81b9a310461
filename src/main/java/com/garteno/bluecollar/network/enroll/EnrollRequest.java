/*
 * Builds a POST request to the project-enrollment lookup path that sends a project id, login user
 * id and profession id, and hands the reply to the caller's listener as an EnrollResponse. Callers
 * set the ids through the setters before the request runs, because GetParameters reads the fields
 * when it is called and getResponseClass tells the base class which type to build from the reply.
 */
package com.garteno.bluecollar.network.enroll;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.EnrollResponse;

import java.util.HashMap;
import java.util.Map;

public class EnrollRequest extends LlptHttpJsonRequest<EnrollResponse> {
	private static final String APIPATH = "projectenroll/findByProjectId";  //调名接口APYPATH

	/**
	 * Default form: always POST to APIPATH.
	 */
	public EnrollRequest(Response.Listener<EnrollResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes the caller's method and path to the base class, though GetApiPath below still returns
	 * APIPATH whatever path is given here.
	 */
	public EnrollRequest(int method, String apiPath,
                         Response.Listener<EnrollResponse> listener, Response.ErrorListener errorListener) {
		super(method, apiPath, listener, errorListener);
	}
	@Override
	public String GetApiPath() {
		return APIPATH;
	}
	@Override
	public Map<String, String> GetParameters() {
		// A new map is built on each call from the current fields; HashMap keeps null values, so
		// an id that was never set goes in as null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectid", projectid);
		params.put("loginuserid", loginuserid);
		// Page size and page index are fixed here at 10 and 0, so every call asks for the first
		// page of ten entries.
		params.put("currentnum", "10");
		params.put("currentpage", "0");
		params.put("professionid", professionid);
		return params;
	}

	@Override
	public Class<EnrollResponse> getResponseClass() {
		return EnrollResponse.class;
	}

	private String projectid;// 项目Id

	private String loginuserid;// 登录用户id

	private String currentnum;// 每页显示的数据量

	private String currentpage;// 从第几页开始

    private String status;
	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getLoginuserid() {
		return loginuserid;
	}

	public void setLoginuserid(String loginuserid) {
		this.loginuserid = loginuserid;
	}

	public String getCurrentnum() {
		return currentnum;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public String getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	private String professionid;
}
