/*
 * Builds the request that updates a registered user's details. Eight string fields are set by the
 * caller and passed to the base request as a parameter map, together with a fixed endpoint path
 * and the reply class. Nothing is checked or converted here, so values go out exactly as they were
 * set and unset ones stay null.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.UpdateUserInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoRequest extends LlptHttpJsonRequest<UpdateUserInfoResponse> {

	private static final String APIPATH = "personalCenter/updateregister";

	private String nickname;
	private String city;
	private String peoplenum;
	private String professionidlist;
	private String specialurl;
	private String cardnum;
	private String userid;
	private String cardurl;


	/**
	 * Uses POST and this class's fixed path, so callers only supply the listeners.
	 */
	public UpdateUserInfoRequest(Response.Listener<UpdateUserInfoResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Takes an explicit method and URL; GetApiPath is unaffected and still returns the fixed path.
	 */
	public UpdateUserInfoRequest(int method, String url, Response.Listener<UpdateUserInfoResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}	

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Class<UpdateUserInfoResponse> getResponseClass() {
		return UpdateUserInfoResponse.class;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Eight keys are always present. The user's id goes under "userid", not "id".
		// professionidlist is a single string with no joining done here, so the caller must pass
		// it already formatted.
		Map<String, String> map = new HashMap<String, String>();
		map.put("nickname", nickname);
		map.put("city", city);
		map.put("peoplenum", peoplenum);
		map.put("professionidlist", professionidlist);
		// Sent as stored, with no host prefix or empty-value check.
		map.put("specialurl", specialurl);
		map.put("cardnum", cardnum);
		map.put("userid", userid);
		map.put("cardurl", cardurl);
		return map;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPeoplenum() {
		return peoplenum;
	}

	public void setPeoplenum(String peoplenum) {
		this.peoplenum = peoplenum;
	}

	public String getProfessionidlist() {
		return professionidlist;
	}

	public void setProfessionidlist(String professionidlist) {
		this.professionidlist = professionidlist;
	}

	public String getSpecialurl() {
		return specialurl;
	}

	public void setSpecialurl(String specialurl) {
		this.specialurl = specialurl;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getCardurl() {
		return cardurl;
	}

	public void setCardurl(String cardurl) {
		this.cardurl = cardurl;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
