package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetFriendsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches the current user's friends by nickname; the reply has the friend-list shape.
 */
public class SearchFriendRequest extends LlptHttpJsonRequest<GetFriendsResponse> {

	private static final String APIPATH = "/mobi/relationNet/searchFriend";

	private String id; // 当前用户id
	private String nickname; // 昵称关键字

	public SearchFriendRequest(Response.Listener<GetFriendsResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (id != null) {
			map.put("id", id);
		}
		if (nickname != null) {
			map.put("nickname", nickname);
		}
		return map;
	}

	@Override
	public Class<GetFriendsResponse> getResponseClass() {
		return GetFriendsResponse.class;
	}
}
