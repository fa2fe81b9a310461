package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetGroupsByIdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the circles (圈子) of a user.
 */
public class GetGroupsByIdRequest extends LlptHttpJsonRequest<GetGroupsByIdResponse> {

	private static final String APIPATH = "/mobi/relationNet/getGroupsById";

	private String id; // 用户id

	public GetGroupsByIdRequest(Response.Listener<GetGroupsByIdResponse> listener,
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
	public Class<GetGroupsByIdResponse> getResponseClass() {
		return GetGroupsByIdResponse.class;
	}
}
