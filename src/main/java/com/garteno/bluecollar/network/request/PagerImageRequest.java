/*
 * Requests the list at /blueapp/ad/list with a GET that carries no parameters, decoding the reply
 * as PagerImageResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.PagerImageResponse;

import java.util.HashMap;
import java.util.Map;

/********************************************************************************
 *  首页的图片滚动轮播
 ********************************************************************************/
public class PagerImageRequest extends LlptHttpJsonRequest<PagerImageResponse> {
	/**  /blueapp/ad/list  */
	private static final String APIPATH = "/blueapp/ad/list";
	
	public PagerImageRequest(Listener<PagerImageResponse> listener, ErrorListener errorListener) {
		// Unlike the other requests here, the default method is GET rather than POST.
		super(Method.GET, APIPATH, listener, errorListener);
	}
	
	/**
	 * The caller may choose another method and url; GetApiPath still reports APIPATH.
	 */
	public PagerImageRequest( int method, String url, Listener<PagerImageResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Always empty, because the class holds no fields to send. An empty map is returned rather
		// than null.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		return hashMap;
	}

	@Override
	public Class<PagerImageResponse> getResponseClass() {
		return PagerImageResponse.class;
	}

	 
}
