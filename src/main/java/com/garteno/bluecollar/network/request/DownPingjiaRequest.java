package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.response.GetPingjiaResponse;

/**
 * Loads the evaluations given downward for one project and period (二级评价列表).
 */
public class DownPingjiaRequest extends GetPingjiaRequest {

	private static final String APIPATH = "/mobi/personalCenter/downPingjia";

	public DownPingjiaRequest(Response.Listener<GetPingjiaResponse> listener,
			Response.ErrorListener errorListener) {
		super(APIPATH, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}
}
