/*
 * Extends LlptHttpResponse with one MyMessageBean data field, exposed through a plain getter and
 * setter.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.MyMessageBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class MyMessageResponse extends LlptHttpResponse {

	private MyMessageBean data;

	public MyMessageBean getData() {
		return data;
	}

	public void setData(MyMessageBean data) {
		this.data = data;
	}
	
	
}
