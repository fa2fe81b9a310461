/*
 * Extends LlptHttpResponse with one data field holding a list of RelationBean, exposed through a
 * plain getter and setter.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.RelationBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

public class AddPeopleListResponse extends LlptHttpResponse {

	private List<RelationBean> data;

	public List<RelationBean> getData() {
		return data;
	}

	public void setData(List<RelationBean> data) {
		this.data = data;
	}
	
	
}
