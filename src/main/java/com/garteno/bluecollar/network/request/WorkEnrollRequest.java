package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.WorkEnrollResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * A worker enrolls in a project with the chosen professions and head counts; professioninfos is
 * the JSON array text built by WorkSourceEnrollActivity. Same path as MainUrl.projectenrolladdUrl.
 */
public class WorkEnrollRequest extends LlptHttpJsonRequest<WorkEnrollResponse> {

	private static final String APIPATH = "blueapp/projectenroll/add";

	private String userid; // 用户id
	private String projectid; // 项目id
	private String professioninfos; // 报名工种及人数 JSON

	public WorkEnrollRequest(Response.Listener<WorkEnrollResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public void setProfessioninfos(String professioninfos) {
		this.professioninfos = professioninfos;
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
		if (projectid != null) {
			map.put("projectid", projectid);
		}
		if (professioninfos != null) {
			map.put("professioninfos", professioninfos);
		}
		return map;
	}

	@Override
	public Class<WorkEnrollResponse> getResponseClass() {
		return WorkEnrollResponse.class;
	}
}
