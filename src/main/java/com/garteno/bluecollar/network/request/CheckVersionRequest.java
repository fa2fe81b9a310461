/*
 * A request with no caller-supplied fields: it posts to the check-version path and names
 * CheckVersionResponse as the reply type.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.CheckVersionResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the latest app version. No parameters are sent besides the token.
 */
public class CheckVersionRequest extends LlptHttpJsonRequest<CheckVersionResponse> {

	private static final String APIPATH = "/mobi/loginInfo/checkVersion";

	public CheckVersionRequest(Response.Listener<CheckVersionResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Returns a fresh empty map rather than null, so callers of GetParameters never see null
		// here.
		return new HashMap<String, String>();
	}

	@Override
	public Class<CheckVersionResponse> getResponseClass() {
		return CheckVersionResponse.class;
	}
}
