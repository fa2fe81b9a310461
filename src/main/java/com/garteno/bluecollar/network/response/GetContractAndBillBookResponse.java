/*
 * Extends LlptHttpResponse with a single Tally data field, held by reference and exposed through
 * plain accessors.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.Tally;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class GetContractAndBillBookResponse extends LlptHttpResponse {

	private Tally data;

	public Tally getData() {
		return data;
	}

	public void setData(Tally data) {
		this.data = data;
	}
	
}
