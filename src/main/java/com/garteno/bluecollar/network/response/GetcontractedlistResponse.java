/*
 * Extends LlptHttpResponse with a package-private EnrrolBean data field, the same payload type
 * that EnrollResponse uses.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.EnrrolBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class GetcontractedlistResponse extends LlptHttpResponse {

	EnrrolBean data;

	public EnrrolBean getData() {
		return data;
	}

	public void setData(EnrrolBean data) {
		this.data = data;
	}

}
