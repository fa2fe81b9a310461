/*
 * Sends a feedback POST carrying userid and content as form fields, each included only when it has
 * been set.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.OpinionFeedbackResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a feedback text.
 */
public class OpinionFeedbackRequest extends LlptHttpJsonRequest<OpinionFeedbackResponse> {

	private static final String APIPATH = "/mobi/personalCenter/opinionFeedback";

	private String userid; // 用户id
	private String content; // 反馈内容

	public OpinionFeedbackRequest(Response.Listener<OpinionFeedbackResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Only null fields are dropped. An empty content string is not null, so it is still sent
		// under the "content" key.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userid != null) {
			map.put("userid", userid);
		}
		if (content != null) {
			map.put("content", content);
		}
		return map;
	}

	@Override
	public Class<OpinionFeedbackResponse> getResponseClass() {
		return OpinionFeedbackResponse.class;
	}
}
