/*
 * Extends LlptHttpResponse with a single CheckVersionModel data field that stays null until
 * setData stores a reference.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;
import com.garteno.bluecollar.network.model.CheckVersionModel;

public class CheckVersionResponse  extends LlptHttpResponse{
	private CheckVersionModel data;

	public CheckVersionModel getData() {
		return data;
	}

	public void setData(CheckVersionModel data) {
		this.data = data;
	}
	
	
}
