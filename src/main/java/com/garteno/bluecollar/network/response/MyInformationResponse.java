package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.MyInformationBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * Message list of MyInformationRequest.
 */
public class MyInformationResponse extends LlptHttpResponse {

	/**
	 * Null until Gson fills it.
	 */
	private List<MyInformationBean> data;

	public List<MyInformationBean> getData() {
		return data;
	}
}
