/*
 * Extends LlptHttpResponse with one TeamMsgInfo data field, exposed through a plain getter and
 * setter.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.TeamMsgInfo;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class GetTeamMsgResponse extends LlptHttpResponse {
	
	private TeamMsgInfo data;

	public TeamMsgInfo getData() {
		return data;
	}

	public void setData(TeamMsgInfo data) {
		this.data = data;
	}

}
