/*
 * Sends a POST that asks for one page of a project's workers with their jigong on a given day.
 * Callers set the project, the date and the paging fields before the request is queued.
 * GetParameters reads the fields when it runs and puts only the non-null ones into a fresh map.
 * The reply is parsed as TeamGetWorkerListResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.TeamGetWorkerListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages the workers of a team project with their jigong for one day.
 */
public class TeamGetWorkerListRequest extends LlptHttpJsonRequest<TeamGetWorkerListResponse> {

	private static final String APIPATH = "/blueapp/projectWork/getWorkerList";

	private String projectId; // 项目id
	private String date; // 日期 yyyy-MM-dd
	/**
	 * Paging values are held as text, so the caller converts numbers, for example
	 * String.valueOf(20) for a page of twenty rows.
	 */
	private String currentnum; // 每页条数
	private String currentpage; // 页码

	public TeamGetWorkerListRequest(Response.Listener<TeamGetWorkerListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (projectId != null) {
			map.put("projectId", projectId);
		}
		if (date != null) {
			// The date text is sent as set, with no check of its format here.
			map.put("date", date);
		}
		if (currentnum != null) {
			map.put("currentnum", currentnum);
		}
		if (currentpage != null) {
			map.put("currentpage", currentpage);
		}
		return map;
	}

	@Override
	public Class<TeamGetWorkerListResponse> getResponseClass() {
		return TeamGetWorkerListResponse.class;
	}
}
