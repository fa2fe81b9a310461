/*
 * Builds a paged POST request for a worker contract's details, sending projectid, userid,
 * currentnum and currentpage as form fields when they are non-null. The form keys are string
 * literals separate from the field names, so renaming a field leaves the wire format unchanged,
 * while editing a literal changes it.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetWorkerContractDetailResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages the details of a worker contract (project, period and its user list).
 */
public class GetWorkerContractDetailRequest extends LlptHttpJsonRequest<GetWorkerContractDetailResponse> {

	private static final String APIPATH = "/blueapp/billbook/getWorkerContractDetail";

	private String projectid; // 项目（账本）id
	private String userid; // 用户id
	private String currentnum; // 每页条数
	private String currentpage; // 页码

	public GetWorkerContractDetailRequest(Response.Listener<GetWorkerContractDetailResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// With projectid "3", userid "8", currentnum "10" and currentpage "1" all set, the map has
		// four entries. Because it is a HashMap, they come in no fixed order. Any field left null
		// is simply absent.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (projectid != null) {
			map.put("projectid", projectid);
		}
		if (userid != null) {
			map.put("userid", userid);
		}
		if (currentnum != null) {
			map.put("currentnum", currentnum);
		}
		if (currentpage != null) {
			map.put("currentpage", currentpage);
		}
		return map;
	}

	@Override
	public Class<GetWorkerContractDetailResponse> getResponseClass() {
		return GetWorkerContractDetailResponse.class;
	}
}
