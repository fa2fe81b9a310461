package com.garteno.bluecollar.network.response;

import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.List;

/**
 * Projects of a user, shared by GetProjectByUseridRequest and DownWorksRequest.
 */
public class GetProjectByUseridResponse extends LlptHttpResponse {

	/**
	 * Null until Gson fills it.
	 */
	private List<ActivityBean> data;

	public List<ActivityBean> getData() {
		return data;
	}
}
