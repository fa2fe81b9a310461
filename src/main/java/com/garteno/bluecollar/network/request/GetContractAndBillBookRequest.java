/*
 * Builds the form for one page of a user's worker contracts and bill books. The caller sets the
 * user, the page size (currentnum) and the page number (currentpage), and GetParameters copies
 * each set field into a new map. Page values are strings formatted by the caller, for example
 * setCurrentnum("20") for twenty rows per page. The reply is parsed as
 * GetContractAndBillBookResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetContractAndBillBookResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages the worker contracts together with the bill books of a user.
 */
public class GetContractAndBillBookRequest extends LlptHttpJsonRequest<GetContractAndBillBookResponse> {

	private static final String APIPATH = "/blueapp/billbook/getContractAndBillBook";

	private String userid; // 用户id
	private String currentnum; // 每页条数
	private String currentpage; // 页码

	public GetContractAndBillBookRequest(Response.Listener<GetContractAndBillBookResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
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
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userid != null) {
			map.put("userid", userid);
		}
		if (currentnum != null) {
			map.put("currentnum", currentnum);
		}
		// Omitting currentnum or currentpage leaves that key out entirely; no default page size or
		// page number is filled in here.
		if (currentpage != null) {
			map.put("currentpage", currentpage);
		}
		return map;
	}

	@Override
	public Class<GetContractAndBillBookResponse> getResponseClass() {
		return GetContractAndBillBookResponse.class;
	}
}
