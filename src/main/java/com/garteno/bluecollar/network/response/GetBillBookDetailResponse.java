/*
 * Extends LlptHttpResponse with a single TallyDefaultInfo data field, kept by reference and
 * exposed through a plain getter and setter.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.TallyDefaultInfo;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class GetBillBookDetailResponse extends LlptHttpResponse {

	private TallyDefaultInfo data;

	public TallyDefaultInfo getData() {
		return data;
	}

	public void setData(TallyDefaultInfo data) {
		this.data = data;
	}
}
