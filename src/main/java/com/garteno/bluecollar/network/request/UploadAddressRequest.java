package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AddressListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the phone's contacts, built by the caller as one JSON text.
 */
public class UploadAddressRequest extends LlptHttpJsonRequest<AddressListResponse> {

	private static final String APIPATH = "/mobi/relationNet/uploadAddress";

	private String id; // 用户id
	private String jsonString; // 通讯录 JSON

	public UploadAddressRequest(Response.Listener<AddressListResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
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
		if (jsonString != null) {
			map.put("jsonString", jsonString);
		}
		return map;
	}

	@Override
	public Class<AddressListResponse> getResponseClass() {
		return AddressListResponse.class;
	}
}
