package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.network.LlptHttpResponse;

/**
 * Reply to LoginRequest (also used by AddBlackListRequest, whose callers read only the status).
 */
public class LoginResponse extends LlptHttpResponse {

	/**
	 * The logged-in user, stored by the callers with LlptApplication.setMyUserInfo.
	 */
	private UserInfo data;

	public UserInfo getData() {
		return data;
	}
}
