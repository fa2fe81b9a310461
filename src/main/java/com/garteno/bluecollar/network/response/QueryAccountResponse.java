/*
 * Extends LlptHttpResponse with a data field declared as a concrete ArrayList of QueryAccount, so
 * setData accepts only an ArrayList; QueryTotalResponse holds a single QueryAccount instead.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;
import com.garteno.bluecollar.network.model.QueryAccount;

import java.util.ArrayList;

public class QueryAccountResponse extends LlptHttpResponse {

	
	private ArrayList<QueryAccount> data;

	public ArrayList<QueryAccount> getData() {
		return data;
	}

	public void setData(ArrayList<QueryAccount> data) {
		this.data = data;
	}
	
}
