/*
 * Extends LlptHttpResponse with a list of PingjiaParent as its data field, the same payload type
 * that GetPingjiaResponse declares.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.PingjiaParent;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

public class UsedClassRankResponse extends LlptHttpResponse {


	private List<PingjiaParent> data;

	public List<PingjiaParent> getData() {
		return data;
	}

	public void setData(List<PingjiaParent> data) {
		this.data = data;
	}
	
}
