package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.TeamInfo;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * Friend list grouped by circle. Also the reply of SearchFriendRequest, SendMessageRequest and
 * AddNumbersRequest.
 */
public class GetFriendsResponse extends LlptHttpResponse {

	/**
	 * One TeamInfo per circle, each holding its friends; null until Gson fills it.
	 */
	private List<TeamInfo> data;

	public List<TeamInfo> getData() {
		return data;
	}
}
