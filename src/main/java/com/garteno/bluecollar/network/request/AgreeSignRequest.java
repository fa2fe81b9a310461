/*
 * Posts a contract id and an agree flag to the contract-agreement path and parses the reply as an
 * AgreeSignResponse; the two fields, declared at the bottom, are set through the accessors placed
 * above the constructors.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AgreeSignResponse;

import java.util.HashMap;
import java.util.Map;

public class AgreeSignRequest extends
		LlptHttpJsonRequest<AgreeSignResponse> {
	private static final String APIPATH = "projectcontract/isagreeContract";

	public String getContractid() {
		return contractid;
	}

	public void setContractid(String contractid) {
		this.contractid = contractid;
	}

	public String getIsagree() {
		return isagree;
	}

	public void setIsagree(String isagree) {
		this.isagree = isagree;
	}

	public AgreeSignRequest(Response.Listener<AgreeSignResponse> listener,
                            Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Method and path go to the base class; GetApiPath still returns APIPATH.
	 */
	public AgreeSignRequest(int method, String apiPath,
                            Response.Listener<AgreeSignResponse> listener, Response.ErrorListener errorListener) {
		super(method, apiPath, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}
	
	@Override
	public Map<String, String> GetParameters() {
		// A new map per call; a field never set is put in as null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("contractid", contractid);
		// isagree is sent as the caller's string; nothing here limits its values.
		params.put("isagree", isagree);
		return params;
	}

	@Override
	public Class<AgreeSignResponse> getResponseClass() {
		return AgreeSignResponse.class;
	}

	private String contractid;
	private String isagree;
}
