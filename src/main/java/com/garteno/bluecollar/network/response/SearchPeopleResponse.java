/*
 * Extends LlptHttpResponse with a list of RelationBean as its data field, the same payload type
 * that AddPeopleListResponse declares.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.RelationBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

public class SearchPeopleResponse extends LlptHttpResponse {

	private List<RelationBean> data;

	public List<RelationBean> getData() {
		return data;
	}

	public void setData(List<RelationBean> data) {
		this.data = data;
	}
	
	
}
