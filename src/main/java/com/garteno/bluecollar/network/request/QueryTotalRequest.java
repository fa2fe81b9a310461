/*
 * Builds a POST query for a project's totals between two dates, sending projectId, startDate and
 * endDate as form fields when they are set. The keys match QueryAccountRequest's exactly, so the
 * same three values can be set on both requests for one date range.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.QueryTotalResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the jigong totals of a project between two dates.
 */
public class QueryTotalRequest extends LlptHttpJsonRequest<QueryTotalResponse> {

	private static final String APIPATH = "/blueapp/projectWork/queryTotal";

	/**
	 * This form key is camel case, "projectId", as in QueryAccountRequest.
	 */
	private String projectId; // 项目id
	private String startDate; // 开始日期
	private String endDate; // 结束日期

	public QueryTotalRequest(Response.Listener<QueryTotalResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A fresh map is made on every call. For example, projectId "12" with both dates set
		// yields three entries, and any null field is skipped.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (projectId != null) {
			map.put("projectId", projectId);
		}
		if (startDate != null) {
			map.put("startDate", startDate);
		}
		if (endDate != null) {
			map.put("endDate", endDate);
		}
		return map;
	}

	@Override
	public Class<QueryTotalResponse> getResponseClass() {
		return QueryTotalResponse.class;
	}
}
