/*
 * Extends LlptHttpResponse with a single QueryAccount data field, the element type that
 * QueryAccountResponse holds as a list.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;
import com.garteno.bluecollar.network.model.QueryAccount;

public class QueryTotalResponse extends LlptHttpResponse {

	
	private QueryAccount data;

	public QueryAccount getData() {
		return data;
	}

	public void setData(QueryAccount data) {
		this.data = data;
	}
	
}
