/*
 * Extends LlptHttpResponse with a list of GroupsByInfo as its data field; the setter keeps the
 * caller's list reference rather than a copy.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.GroupsByInfo;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

public class GetGroupsByIdResponse extends LlptHttpResponse {

	private List<GroupsByInfo> data;

	public List<GroupsByInfo> getData() {
		return data;
	}

	public void setData(List<GroupsByInfo> data) {
		this.data = data;
	}
	
	
}
