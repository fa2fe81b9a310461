/*
 * Extends LlptHttpResponse with one ConstructionTeamInfo data field, null until setData stores the
 * given reference unchanged.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.ConstructionTeamInfo;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class GetCtrcTeamStrengthResponse extends LlptHttpResponse {
	
	private ConstructionTeamInfo data;

	public ConstructionTeamInfo getData() {
		return data;
	}

	public void setData(ConstructionTeamInfo data) {
		this.data = data;
	}

}
