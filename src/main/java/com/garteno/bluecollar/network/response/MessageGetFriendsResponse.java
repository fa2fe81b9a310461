/*
 * Extends LlptHttpResponse with one MessageDto data field, null until setData assigns it by
 * reference.
 */
package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.message.MessageDto;
import com.garteno.bluecollar.network.LlptHttpResponse;

public class MessageGetFriendsResponse extends LlptHttpResponse {

	private MessageDto data;

	public MessageDto getData() {
		return data;
	}

	public void setData(MessageDto data) {
		this.data = data;
	}
	
}
