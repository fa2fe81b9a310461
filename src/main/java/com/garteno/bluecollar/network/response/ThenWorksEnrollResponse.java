/*
 * Extends LlptHttpResponse with a package-private list of ThenWorksEntity as its data field,
 * readable directly within the package or through getData.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.ThenWorksEntity;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

public class ThenWorksEnrollResponse extends LlptHttpResponse {


	List<ThenWorksEntity> data;

	public List<ThenWorksEntity> getData() {
		return data;
	}

	public void setData(List<ThenWorksEntity> data) {
		this.data = data;
	}
	
	
}
