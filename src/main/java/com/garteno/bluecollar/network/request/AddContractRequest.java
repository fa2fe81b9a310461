/*
 * Posts a new contract for an enrollment with the user, enrolled user, enrollment, project, agreed
 * price, workload, contract price and nickname, and parses the reply as an AddContractResponse.
 * Values are set through the setters and read by GetParameters each time the base class asks for
 * the parameters.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AddContractResponse;

import java.util.HashMap;
import java.util.Map;

public class AddContractRequest extends
		LlptHttpJsonRequest<AddContractResponse> {
	private static final String APIPATH = "/blueapp/projectcontract/addContract";

	
	/**
	 * Default form: POST to APIPATH.
	 */
	public AddContractRequest(Response.Listener<AddContractResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Method and path go to the base class; GetApiPath keeps returning APIPATH.
	 */
	public AddContractRequest(int method, String apiPath,
			Response.Listener<AddContractResponse> listener, Response.ErrorListener errorListener) {
		super(method, apiPath, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}
	
	@Override
	public Map<String, String> GetParameters() {
		// A new map is built on each call from the current fields, so it reflects whatever the
		// setters last stored; unset fields become null entries, which HashMap allows.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("enrolluserid", enrolluserid);
		params.put("enrollid", enrollid);
		params.put("projectid", projectid);
		// Prices and workload are passed as the caller's strings with no parsing or range check
		// here.
		params.put("price_date", price_date);
		params.put("workload", workload);
		params.put("price_contract", price_contract);
		params.put("nickname", nickname);
		return params;
	}

	/**
	 * Names the class the base request uses for the parsed reply.
	 */
	@Override
	public Class<AddContractResponse> getResponseClass() {
		return AddContractResponse.class;
	}

	private String userid;
	private String enrolluserid;
	private String enrollid;
	private String projectid;
	private String price_date; // 确定价格
	private String workload; // 确定工作量
	private String price_contract;
	private String unitid;
	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getEnrolluserid() {
		return enrolluserid;
	}

	public void setEnrolluserid(String enrolluserid) {
		this.enrolluserid = enrolluserid;
	}

	public String getEnrollid() {
		return enrollid;
	}

	public void setEnrollid(String enrollid) {
		this.enrollid = enrollid;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getPrice_date() {
		return price_date;
	}

	public void setPrice_date(String price_date) {
		this.price_date = price_date;
	}

	public String getWorkload() {
		return workload;
	}

	public void setWorkload(String workload) {
		this.workload = workload;
	}

	public String getPrice_contract() {
		return price_contract;
	}

	public void setPrice_contract(String price_contract) {
		this.price_contract = price_contract;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}
}
