package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.WorkersInfoPersonalBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

/**
 * Work information of a user from WorkersInfoPersonalRequest.
 */
public class WorkersInfoPersonalResponse extends LlptHttpResponse {

	/**
	 * Null until Gson fills it.
	 */
	private WorkersInfoPersonalBean data;

	public WorkersInfoPersonalBean getData() {
		return data;
	}
}
