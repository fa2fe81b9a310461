/*
 * Volley request that posts three form fields to the personal-center update path. The base
 * LlptHttpJsonRequest sends what GetParameters returns and parses the reply into the class from
 * getResponseClass. Callers set id, worktime and company on this object before it is sent, since
 * GetParameters reads the fields only when it is called.
 */
package com.garteno.bluecollar.entity.update;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a user's work years and company to updateMsgById and parses the reply into
 * UpdateMsgByIdResponse.
 */
public class UpdateMsgByIdRequest extends LlptHttpJsonRequest<UpdateMsgByIdResponse> {

	private static final String APIPATH = "/mobi/personalCenter/updateMsgById";

	private String id;
	private String worktime;
	private String company;


	/**
	 * Default constructor, which always uses POST to APIPATH.
	 */
	public UpdateMsgByIdRequest(Response.Listener<UpdateMsgByIdResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets the caller pick the method and url, though GetApiPath still returns APIPATH either way.
	 */
	public UpdateMsgByIdRequest(int method, String url, Response.Listener<UpdateMsgByIdResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<UpdateMsgByIdResponse> getResponseClass() {
		return UpdateMsgByIdResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Each field is put even when it is null, so unset fields go into the map as null values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("worktime", worktime);
		map.put("company", company);
		return map;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}
