/*
 * A generic request whose path, parameters and reply type are supplied at run time rather than
 * fixed in the class. The constructor stores the url as the api path, and setParameters and setT
 * fill in the rest.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.LlptHttpResponse;

import java.util.Map;

/**
 * 通用请求：POST 到给定的接口路径，提交 setParameters 设置的参数，
 * 返回按 setT 设置的类解析。NetWorkManager 用它发出 doNetWork 的请求。
 */
public class BaseRequest<T extends LlptHttpResponse> extends LlptHttpJsonRequest<T> {

	private final String apiPath;

	private Map<String, String> parameters;

	private Class<T> t;

	public BaseRequest(String url, Listener<T> listener, ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.apiPath = url;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public void setT(Class<T> t) {
		this.t = t;
	}

	@Override
	public Map<String, String> GetParameters() {
		return parameters;
	}

	@Override
	public String GetApiPath() {
		return apiPath;
	}

	@Override
	public Class<T> getResponseClass() {
		// Returns null until setT has been called; GetParameters likewise returns null until
		// setParameters has run, so both setters belong before the request is sent.
		return t;
	}
}
