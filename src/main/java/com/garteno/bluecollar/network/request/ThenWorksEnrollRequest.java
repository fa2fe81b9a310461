/*
 * Posts to project/MyReceiveProject with a project id and a contract id, both taken from fields
 * set through setters, and names ThenWorksEnrollResponse as the reply type.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.ThenWorksEnrollResponse;

import java.util.HashMap;
import java.util.Map;

public class ThenWorksEnrollRequest extends LlptHttpJsonRequest<ThenWorksEnrollResponse> {

	// project/MyReceiveProject
	
	private static final String APIPATH = "project/MyReceiveProject";
	/**
	 * Both identifiers start as null and are sent under keys equal to their field names.
	 */
	private String projectid; 
	private String contractid;
	
	
	public ThenWorksEnrollRequest(Listener<ThenWorksEnrollResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * The caller supplies the method and url; GetApiPath still returns APIPATH.
	 */
	public ThenWorksEnrollRequest( int method, String url, Listener<ThenWorksEnrollResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A new two-entry map is made on each call. A missing id is sent as a null value, not
		// dropped, so set both before the parameters are read.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("projectid", projectid);
		hashMap.put("contractid", contractid);
		
		
		return hashMap;
	}

	@Override
	public Class<ThenWorksEnrollResponse> getResponseClass() {
		return ThenWorksEnrollResponse.class;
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
	 * @return the contractid
	 */
	public String getContractid() {
		return contractid;
	}

	/**
	 * @param contractid the contractid to set
	 */
	public void setContractid(String contractid) {
		this.contractid = contractid;
	}

	
	
}
