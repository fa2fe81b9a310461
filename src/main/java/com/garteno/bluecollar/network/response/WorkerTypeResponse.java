package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.WorkerTypes;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * Work type list of WorkTypeRequest. Gson builds an ArrayList, which the callers cast.
 */
public class WorkerTypeResponse extends LlptHttpResponse {

	/**
	 * Null until Gson fills it.
	 */
	private List<WorkerTypes> data;

	public List<WorkerTypes> getData() {
		return data;
	}
}
