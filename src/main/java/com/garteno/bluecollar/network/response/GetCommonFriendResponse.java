package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.FriendBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * Common friends of two users.
 */
public class GetCommonFriendResponse extends LlptHttpResponse {

	/**
	 * Null until Gson fills it.
	 */
	private List<FriendBean> data;

	public List<FriendBean> getData() {
		return data;
	}
}
