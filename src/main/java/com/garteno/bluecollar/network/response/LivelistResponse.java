/*
 * Extends LlptHttpResponse with a list of LivelistBean as its data field; setData keeps the list
 * reference it is given.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.LivelistBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

public class LivelistResponse  extends LlptHttpResponse{
	
	private List<LivelistBean> data;

	public List<LivelistBean> getData() {
		return data;
	}

	public void setData(List<LivelistBean> data) {
		this.data = data;
	}
	

}
