/*
 * Extends LlptHttpResponse with a list of PagerImageBean as its data field; the setter stores the
 * caller's list reference, not a copy.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.PagerImageBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

public class PagerImageResponse extends LlptHttpResponse {

	private List<PagerImageBean> data;

	public List<PagerImageBean> getData() {
		return data;
	}

	public void setData(List<PagerImageBean> data) {
		this.data = data;
	}
	
}
