package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.worksource.WorkSourceBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

/**
 * Project detail of WorkSourceRequest.
 */
public class WorkSourceResponse extends LlptHttpResponse {

	/**
	 * Null until Gson fills it.
	 */
	private WorkSourceBean data;

	public WorkSourceBean getData() {
		return data;
	}
}
