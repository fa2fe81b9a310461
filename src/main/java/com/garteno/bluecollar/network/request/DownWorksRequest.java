package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetProjectByUseridResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the projects of a user for the downward evaluation screens; the reply has the same shape as
 * GetProjectByUseridRequest's.
 */
public class DownWorksRequest extends LlptHttpJsonRequest<GetProjectByUseridResponse> {

	private static final String APIPATH = "/mobi/personalCenter/downWorks";

	private String id; // 用户id

	public DownWorksRequest(Response.Listener<GetProjectByUseridResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (id != null) {
			map.put("id", id);
		}
		return map;
	}

	@Override
	public Class<GetProjectByUseridResponse> getResponseClass() {
		return GetProjectByUseridResponse.class;
	}
}
