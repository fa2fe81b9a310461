package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.WorkersInfoBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

/**
 * Friend detail from WorkersInfoRequest.
 */
public class WorkersInfoResponse extends LlptHttpResponse {

	/**
	 * Null until Gson fills it.
	 */
	private WorkersInfoBean data;

	public WorkersInfoBean getData() {
		return data;
	}
}
