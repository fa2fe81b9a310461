/*
 * Builds a single-parameter POST that fetches the user's uploaded contact list. GetParameters puts
 * the id into a new map on each call, and the reply is parsed as GetAddressListResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetAddressListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the contacts the user uploaded with UploadAddressRequest.
 */
public class GetAddressListRequest extends LlptHttpJsonRequest<GetAddressListResponse> {

	private static final String APIPATH = "/mobi/relationNet/getAddressList";

	private String id; // 用户id

	public GetAddressListRequest(Response.Listener<GetAddressListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * GetParameters reads id when it is called, not when this setter runs, so the latest value set
	 * wins.
	 */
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
		map.put("id", id);
		return map;
	}

	@Override
	public Class<GetAddressListResponse> getResponseClass() {
		return GetAddressListResponse.class;
	}
}
