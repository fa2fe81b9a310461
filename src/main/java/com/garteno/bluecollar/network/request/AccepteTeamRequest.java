package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AcceoteTeamResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Accepts a team invitation: posts the invitation id and the new status (the adapter sends "2")
 * to the same path ThirdFragment uses for its agree action.
 */
public class AccepteTeamRequest extends LlptHttpJsonRequest<AcceoteTeamResponse> {

	private static final String APIPATH = "/blueapp/projectLogApply/updateInviteStatus";

	private String id; // 邀请记录id
	private String status; // 邀请状态，"2" 为已同意

	public AccepteTeamRequest(Response.Listener<AcceoteTeamResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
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
		if (status != null) {
			map.put("status", status);
		}
		return map;
	}

	@Override
	public Class<AcceoteTeamResponse> getResponseClass() {
		return AcceoteTeamResponse.class;
	}
}
