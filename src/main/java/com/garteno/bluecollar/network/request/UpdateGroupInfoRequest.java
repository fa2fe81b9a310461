/*
 * Builds the request that saves a group's edited details. A caller creates it with success and
 * error listeners and fills the seven string fields through the setters. The overridden hooks then
 * give the base request the fixed endpoint path, the class the reply is parsed into, and the
 * fields as a key-value map. The fields are plain mutable state with no checks, so any field left
 * unset stays null.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.UpdateGroupInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class UpdateGroupInfoRequest extends LlptHttpJsonRequest<UpdateGroupInfoResponse> {

	private static final String APIPATH = "/mobi/personalCenter/updateGroupInfoMsgById";

	private String id;
	private String professionid;
	private String groupnum;
	private String groupnumlast;
	private String grouppricelog;
	private String groupprice;
	private String worktime;


	/**
	 * Uses POST against this class's own endpoint path, so callers only supply the two listeners.
	 */
	public UpdateGroupInfoRequest(Response.Listener<UpdateGroupInfoResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Lets a caller choose the HTTP method and URL, but GetApiPath below still reports the fixed
	 * path.
	 */
	public UpdateGroupInfoRequest(int method, String url, Response.Listener<UpdateGroupInfoResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}	

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<UpdateGroupInfoResponse> getResponseClass() {
		return UpdateGroupInfoResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A new map is built on every call, so setter changes made before the next call are picked
		// up. Unset fields go in as null values under their keys, which HashMap allows.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("professionid", professionid);
		map.put("groupnum", groupnum);
		map.put("groupnumlast", groupnumlast);
		map.put("grouppricelog", grouppricelog);
		map.put("groupprice", groupprice);
		map.put("worktime", worktime);
		return map;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public String getGroupnum() {
		return groupnum;
	}

	public void setGroupnum(String groupnum) {
		this.groupnum = groupnum;
	}

	public String getGroupnumlast() {
		return groupnumlast;
	}

	public void setGroupnumlast(String groupnumlast) {
		this.groupnumlast = groupnumlast;
	}

	public String getGrouppricelog() {
		return grouppricelog;
	}

	public void setGrouppricelog(String grouppricelog) {
		this.grouppricelog = grouppricelog;
	}

	public String getGroupprice() {
		return groupprice;
	}

	public void setGroupprice(String groupprice) {
		this.groupprice = groupprice;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}
}
