/*
 * Extends LlptHttpResponse with one JigongModel data field, null until setData assigns it by
 * reference.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;
import com.garteno.bluecollar.network.model.JigongModel;

public class GetProjectListResponse  extends LlptHttpResponse {
	private JigongModel data;

	public JigongModel getData() {
		return data;
	}

	public void setData(JigongModel data) {
		this.data = data;
	}
	
	
}
