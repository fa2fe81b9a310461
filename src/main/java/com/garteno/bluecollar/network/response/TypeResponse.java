/*
 * Extends LlptHttpResponse with a list of TypeEntiy as its data field; setData keeps the caller's
 * list reference.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.mywork.TypeEntiy;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

public class TypeResponse  extends LlptHttpResponse{
	
	private List<TypeEntiy> data;

	public List<TypeEntiy> getData() {
		return data;
	}

	public void setData(List<TypeEntiy> data) {
		this.data = data;
	}
	
	
}
