/*
 * Extends LlptHttpResponse with a single GetPersonalMsgByIdInfo data field, stored by reference
 * and read back unchanged through getData.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.GetPersonalMsgByIdInfo;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class GetPersonalMsgByIdResponse extends LlptHttpResponse {

	private GetPersonalMsgByIdInfo data;

	public GetPersonalMsgByIdInfo getData() {
		return data;
	}

	public void setData(GetPersonalMsgByIdInfo data) {
		this.data = data;
	}
	
}
