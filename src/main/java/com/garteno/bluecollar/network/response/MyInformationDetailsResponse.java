/*
 * Extends LlptHttpResponse with a single MyInformationBean data field, stored and returned
 * unchanged through its getter and setter.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.MyInformationBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class MyInformationDetailsResponse extends LlptHttpResponse{

	private MyInformationBean data;

	public MyInformationBean getData() {
		return data;
	}

	public void setData(MyInformationBean data) {
		this.data = data;
	}
	
	
}
