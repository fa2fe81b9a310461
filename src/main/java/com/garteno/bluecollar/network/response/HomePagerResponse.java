/*
 * Extends LlptHttpResponse with one HomePagerEntity data field, held by reference and exposed
 * through plain accessors.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.HomePagerEntity;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class HomePagerResponse extends LlptHttpResponse{
	private HomePagerEntity data;

	public HomePagerEntity getData() {
		return data;
	}

	public void setData(HomePagerEntity data) {
		this.data = data;
	}

}
