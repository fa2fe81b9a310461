/*
 * Builds the form for a worker-ranking query: callers set the bill book id, the user and a date
 * range. GetParameters copies each set field into a new map under camel-case keys (projectId,
 * userId, startDate, endDate), unlike the lower-case keys used by the other requests in this
 * package. The reply is parsed as FindWorkerRankResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.FindWorkerRankResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the worker ranking of a bill book between two dates.
 */
public class FindWorkerRankRequest extends LlptHttpJsonRequest<FindWorkerRankResponse> {

	private static final String APIPATH = "/blueapp/bill/findWorkerRank";

	private String projectId; // 账本id
	private String userId; // 用户id
	/**
	 * Dates are passed through as strings; nothing here checks their format or that startDate is
	 * not after endDate.
	 */
	private String startDate; // 开始日期 yyyy-MM-dd
	private String endDate; // 结束日期 yyyy-MM-dd

	public FindWorkerRankRequest(Response.Listener<FindWorkerRankResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (projectId != null) {
			map.put("projectId", projectId);
		}
		if (userId != null) {
			map.put("userId", userId);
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
	public Class<FindWorkerRankResponse> getResponseClass() {
		return FindWorkerRankResponse.class;
	}
}
