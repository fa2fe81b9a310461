package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.WorkerTypeResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a list of work types from the path the caller passes (professionList, teamNatureList
 * or groupNatureList).
 */
public class WorkTypeRequest extends LlptHttpJsonRequest<WorkerTypeResponse> {

	/**
	 * The path is given by the caller, so one class serves several type lists.
	 */
	private final String apiPath;

	private String userid; // 用户id，可为空串

	public WorkTypeRequest(String apiPath, Response.Listener<WorkerTypeResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, apiPath, listener, errorListener);
		this.apiPath = apiPath;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String GetApiPath() {
		return apiPath;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userid != null) {
			map.put("userid", userid);
		}
		return map;
	}

	@Override
	public Class<WorkerTypeResponse> getResponseClass() {
		return WorkerTypeResponse.class;
	}
}
