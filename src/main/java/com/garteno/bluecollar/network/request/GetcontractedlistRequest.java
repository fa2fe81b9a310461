package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetcontractedlistResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the contracted list for a project. By default it posts to
 * projectcontract/getContractedList.
 */
public class GetcontractedlistRequest extends LlptHttpJsonRequest<GetcontractedlistResponse> {
	private String projectid;
	private String loginuserid;
	private String currentnum;
	private String currentpage;
	private String status;
	private String professionid;
	private static final String APIPATH = "projectcontract/getContractedList";
	
	
	public GetcontractedlistRequest(Listener<GetcontractedlistResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Lets a caller choose the HTTP method and URL. GetApiPath below still returns the fixed
	 * APIPATH.
	 */
	public GetcontractedlistRequest( int method, String url, Listener<GetcontractedlistResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A fresh map is built on each call, so values set just before sending are picked up.
		// HashMap keeps no insertion order, so key order is not fixed.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Fields that were never set go in as null values. Nothing here checks for them.
		hashMap.put("projectid", projectid);
		hashMap.put("loginuserid", loginuserid);
		// Page size and page index are fixed strings. Every call asks for page "0" with "10" rows.
		hashMap.put("currentnum", "10");
		hashMap.put("currentpage", "0");
		hashMap.put("professionid", professionid);
		return hashMap;
	}

	@Override
	public Class<GetcontractedlistResponse> getResponseClass() {
		return GetcontractedlistResponse.class;
	}

	/**
	 * @return the projectid
	 */
	public String getProjectid() {
		return projectid;
	}

	/**
	 * @param projectid the projectid to set
	 */
	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	/**
	 * @return the loginuserid
	 */
	public String getLoginuserid() {
		return loginuserid;
	}

	/**
	 * @param loginuserid the loginuserid to set
	 */
	public void setLoginuserid(String loginuserid) {
		this.loginuserid = loginuserid;
	}

	/**
	 * @return the currentnum
	 */
	public String getCurrentnum() {
		return currentnum;
	}

	/**
	 * @param currentnum the currentnum to set
	 */
	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	/**
	 * @return the currentpage
	 */
	public String getCurrentpage() {
		return currentpage;
	}

	/**
	 * @param currentpage the currentpage to set
	 */
	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the professionid
	 */
	public String getProfessionid() {
		return professionid;
	}

	/**
	 * @param professionid the professionid to set
	 */
	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	 
}
