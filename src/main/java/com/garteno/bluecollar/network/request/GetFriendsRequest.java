package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetFriendsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the friend list of a user grouped by circle. Same path as RequestDutyActivity's friend query.
 */
public class GetFriendsRequest extends LlptHttpJsonRequest<GetFriendsResponse> {

	private static final String APIPATH = "/mobi/relationNet/getFriendsList";

	private String id; // 用户id

	public GetFriendsRequest(Response.Listener<GetFriendsResponse> listener,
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
	public Class<GetFriendsResponse> getResponseClass() {
		return GetFriendsResponse.class;
	}
}
