/*
 * Extends LlptHttpResponse with a data field declared as a concrete ArrayList of QueryRank, so
 * setData accepts only an ArrayList and not other List types.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;
import com.garteno.bluecollar.network.model.QueryRank;

import java.util.ArrayList;

public class QueryRankResponse extends LlptHttpResponse {


	private ArrayList<QueryRank> data;

	public ArrayList<QueryRank> getData() {
		return data;
	}

	public void setData(ArrayList<QueryRank> data) {
		this.data = data;
	}

}
