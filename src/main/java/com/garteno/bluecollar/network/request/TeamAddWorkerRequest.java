/*
 * Sends a POST that adds one worker to a project. The caller fills the four fields through the
 * setters and then queues the request. GetParameters builds a new map from whatever is set when it
 * runs, so the setters must run before the parameters are read. The reply is parsed as
 * TeamAddWorkerResponse, the class that getResponseClass returns.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.TeamAddWorkerResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a worker (name and phone) to a team project.
 */
public class TeamAddWorkerRequest extends LlptHttpJsonRequest<TeamAddWorkerResponse> {

	/**
	 * Passed both to the superclass constructor and back from GetApiPath, so the two always agree.
	 */
	private static final String APIPATH = "/blueapp/projectWork/addWorker";

	private String userId; // 用户id
	private String projectId; // 项目id
	private String nickName; // 工人姓名
	private String telphone; // 工人电话

	public TeamAddWorkerRequest(Response.Listener<TeamAddWorkerResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Only null is dropped; an empty string is still sent as an empty value.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userId != null) {
			map.put("userId", userId);
		}
		if (projectId != null) {
			map.put("projectId", projectId);
		}
		if (nickName != null) {
			map.put("nickName", nickName);
		}
		if (telphone != null) {
			map.put("telphone", telphone);
		}
		return map;
	}

	@Override
	public Class<TeamAddWorkerResponse> getResponseClass() {
		return TeamAddWorkerResponse.class;
	}
}
