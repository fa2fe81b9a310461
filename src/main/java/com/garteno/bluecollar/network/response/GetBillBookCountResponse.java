/*
 * Extends LlptHttpResponse with one BillBookCountBean data field, which is null until setData
 * assigns it and is read back through getData.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.BillBookCountBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class GetBillBookCountResponse extends LlptHttpResponse{

	private BillBookCountBean data ;

	public BillBookCountBean getData() {
		return data;
	}

	public void setData(BillBookCountBean data) {
		this.data = data;
	}
	
	
}
