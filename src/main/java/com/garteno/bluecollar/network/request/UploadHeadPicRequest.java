package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.UploadHeadPicResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a new head picture as a Base64 string.
 */
public class UploadHeadPicRequest extends LlptHttpJsonRequest<UploadHeadPicResponse> {

	private static final String APIPATH = "/mobi/personalCenter/uploadHeadPic";

	private String id; // 用户id
	private String imageString; // 头像图片 Base64

	public UploadHeadPicRequest(Response.Listener<UploadHeadPicResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageString(String imageString) {
		this.imageString = imageString;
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
		if (imageString != null) {
			map.put("imageString", imageString);
		}
		return map;
	}

	@Override
	public Class<UploadHeadPicResponse> getResponseClass() {
		return UploadHeadPicResponse.class;
	}
}
