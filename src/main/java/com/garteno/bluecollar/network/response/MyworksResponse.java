/*
 * Extends LlptHttpResponse with one MyProjectsDto data field, null until setData stores a
 * reference.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.myworks.MyProjectsDto;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class MyworksResponse extends LlptHttpResponse{
	private MyProjectsDto data;

	public MyProjectsDto getData() {
		return data;
	}

	public void setData(MyProjectsDto data) {
		this.data = data;
	}
	
	
}
