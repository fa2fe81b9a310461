package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.friend.FriendEntity;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * Connections list of a user.
 */
public class GetRelationResponse extends LlptHttpResponse {

	/**
	 * May be null even with status 0; FourthFragment checks for that.
	 */
	private List<FriendEntity> data;

	public List<FriendEntity> getData() {
		return data;
	}
}
