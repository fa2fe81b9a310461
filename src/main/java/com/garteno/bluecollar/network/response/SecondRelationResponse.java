/*
 * Extends LlptHttpResponse with a list of SecondRelationshipDto as its data field; the field is
 * package-private, so same-package code can reach it without the accessors.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.friend.SecondRelationshipDto;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

public class SecondRelationResponse  extends LlptHttpResponse {
	
	    List<SecondRelationshipDto> data ;

		public List<SecondRelationshipDto> getData() {
			return data;
		}

		public void setData(List<SecondRelationshipDto> data) {
			this.data = data;
		}
}
