/*
 * Issues a POST to project/signProjectList1 with three string parameters, userid, self and sign,
 * taken straight from fields, and asks for the reply as MyworksResponse. The caller fills the
 * fields through setters before the parameters are read.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.MyworksResponse;

import java.util.HashMap;
import java.util.Map;

public class MyworksRequest extends LlptHttpJsonRequest<MyworksResponse> {

	// project/signProjectList1
	
	private static final String APIPATH = "project/signProjectList1";
	/**
	 * None of the three fields has a default; each is copied as-is into the map, nulls included.
	 */
	private String userid;
	private String self; //我发承包的项目 发包 分包 借调
	private String sign; //标识
	
	public MyworksRequest(Listener<MyworksResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Caller-chosen method and url; GetApiPath keeps returning APIPATH.
	 */
	public MyworksRequest( int method, String url, Listener<MyworksResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Keys match the field names one to one, and the map is rebuilt on every call, so it
		// always reflects the latest setter values.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userid", userid);
		hashMap.put("self", self);
		hashMap.put("sign", sign);
		
		return hashMap;
	}

	@Override
	public Class<MyworksResponse> getResponseClass() {
		return MyworksResponse.class;
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the self
	 */
	public String getSelf() {
		return self;
	}

	/**
	 * @param self the self to set
	 */
	public void setSelf(String self) {
		this.self = self;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	
}
