package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetRelationResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the connections (人脉) list of a user.
 */
public class GetRelationRequest extends LlptHttpJsonRequest<GetRelationResponse> {

	private static final String APIPATH = "/mobi/relationNet/getRelation";

	private String id; // 用户id

	public GetRelationRequest(Response.Listener<GetRelationResponse> listener,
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
	public Class<GetRelationResponse> getResponseClass() {
		return GetRelationResponse.class;
	}
}
