package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.ContactBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * The uploaded phone contacts of a user, each with its status (加好友, 请他用, 已添加, 自己).
 */
public class GetAddressListResponse extends LlptHttpResponse {

	/**
	 * Null until Gson fills it.
	 */
	private List<ContactBean> data;

	public List<ContactBean> getData() {
		return data;
	}
}
