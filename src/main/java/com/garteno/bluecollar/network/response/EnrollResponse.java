/*
 * Extends LlptHttpResponse with an EnrrolBean data field that is package-private, so code in the
 * same package can bypass the accessors.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.EnrrolBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class EnrollResponse extends LlptHttpResponse{

	EnrrolBean data;

	public EnrrolBean getData() {
		return data;
	}

	public void setData(EnrrolBean data) {
		this.data = data;
	}

}
