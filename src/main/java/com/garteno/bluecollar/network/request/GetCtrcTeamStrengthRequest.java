package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetCtrcTeamStrengthResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the strength information (company, type, scale) of a construction team.
 */
public class GetCtrcTeamStrengthRequest extends LlptHttpJsonRequest<GetCtrcTeamStrengthResponse> {

	private static final String APIPATH = "/mobi/personalCenter/getCtrcTeamStrength";

	private String id; // 用户id

	public GetCtrcTeamStrengthRequest(Response.Listener<GetCtrcTeamStrengthResponse> listener,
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
	public Class<GetCtrcTeamStrengthResponse> getResponseClass() {
		return GetCtrcTeamStrengthResponse.class;
	}
}
