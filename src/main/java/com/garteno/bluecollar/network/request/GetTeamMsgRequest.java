package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetTeamMsgResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a team group's information (work type, head counts, prices, years).
 */
public class GetTeamMsgRequest extends LlptHttpJsonRequest<GetTeamMsgResponse> {

	private static final String APIPATH = "/mobi/personalCenter/getTeamMsg";

	private String id; // 用户id

	public GetTeamMsgRequest(Response.Listener<GetTeamMsgResponse> listener,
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
	public Class<GetTeamMsgResponse> getResponseClass() {
		return GetTeamMsgResponse.class;
	}
}
