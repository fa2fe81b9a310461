package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.SecondRelationResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the second-degree relations between the current user and a friend.
 */
public class SecondRelationRequest extends LlptHttpJsonRequest<SecondRelationResponse> {

	private static final String APIPATH = "/mobi/relationNet/secondRelation";

	private String userid; // 当前用户id
	private String friendid; // 好友id

	public SecondRelationRequest(Response.Listener<SecondRelationResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userid != null) {
			map.put("userid", userid);
		}
		if (friendid != null) {
			map.put("friendid", friendid);
		}
		return map;
	}

	@Override
	public Class<SecondRelationResponse> getResponseClass() {
		return SecondRelationResponse.class;
	}
}
