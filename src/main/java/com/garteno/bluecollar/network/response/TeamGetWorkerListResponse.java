/*
 * Extends LlptHttpResponse with one TeamJigongWorkerModel data field, which is null until setData
 * stores the reference it is given.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.network.LlptHttpResponse;
import com.garteno.bluecollar.network.model.TeamJigongWorkerModel;

public class TeamGetWorkerListResponse extends LlptHttpResponse {

	private TeamJigongWorkerModel data;

	public TeamJigongWorkerModel getData() {
		return data;
	}

	public void setData(TeamJigongWorkerModel data) {
		this.data = data;
	}

}
