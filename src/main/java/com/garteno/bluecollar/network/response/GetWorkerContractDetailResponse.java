/*
 * Extends LlptHttpResponse with a single WorkerContractDetail data field, which stays null until
 * setData stores the reference it is given.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.WorkerContractDetail;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class GetWorkerContractDetailResponse extends LlptHttpResponse {

	private WorkerContractDetail data;

	public WorkerContractDetail getData() {
		return data;
	}

	public void setData(WorkerContractDetail data) {
		this.data = data;
	}

}
