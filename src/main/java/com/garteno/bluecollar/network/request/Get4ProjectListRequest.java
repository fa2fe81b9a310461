/*
 * Inherits everything from GetProjectListRequest except the path: the same APIPATH constant is
 * handed to the parent constructor and returned by GetApiPath.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.response.GetProjectListResponse;

/**
 * Pages the jigong project list for user type "4".
 */
public class Get4ProjectListRequest extends GetProjectListRequest {

	private static final String APIPATH = "/blueapp/projectWork/get4ProjectList";

	public Get4ProjectListRequest(Response.Listener<GetProjectListResponse> listener,
			Response.ErrorListener errorListener) {
		super(APIPATH, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}
}
