/*
 * Extends LlptHttpResponse with one findWorkerRankBean data field, stored and returned by
 * reference through its getter and setter.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.findWorkerRankBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class FindWorkerRankResponse  extends LlptHttpResponse{

	private findWorkerRankBean data;

	public findWorkerRankBean getData() {
		return data;
	}

	public void setData(findWorkerRankBean data) {
		this.data = data;
	}
	
	
}
