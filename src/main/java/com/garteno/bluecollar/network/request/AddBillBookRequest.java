/*
 * Volley POST request that creates a bill book. Callers fill the fields through setters.
 * GetParameters then turns each non-null field into a form parameter, and the base
 * LlptHttpJsonRequest parses the reply into AddBillBookResponse. Fields left unset are left out of
 * the body rather than sent empty.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AddBillBookResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a new bill book (账本) for the logged-in user.
 */
public class AddBillBookRequest extends LlptHttpJsonRequest<AddBillBookResponse> {

	private static final String APIPATH = "/blueapp/billbook/addBillBook";

	/**
	 * All fields start null and only setters change them, so each one reaches the server only if
	 * its setter was called with a non-null value.
	 */
	private String userid; // 用户id
	private String bookname; // 账本名称
	private String professionid; // 工种id
	private String price; // 单价
	private String unitname; // 单位
	/**
	 * Dates travel as plain text, and nothing here checks their format or that the start comes
	 * before the end.
	 */
	private String starttime_str; // 开始时间 yyyy-MM-dd
	private String endtime_str; // 截止时间 yyyy-MM-dd
	private String groupname; // 班组长

	/**
	 * Always POST to APIPATH, since no constructor takes another method or url.
	 */
	public AddBillBookRequest(Response.Listener<AddBillBookResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public void setStarttime_str(String starttime_str) {
		this.starttime_str = starttime_str;
	}

	public void setEndtime_str(String endtime_str) {
		this.endtime_str = endtime_str;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// The map is built fresh on each call, so setter changes made after one call show up in
		// the next.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userid != null) {
			map.put("userid", userid);
		}
		if (bookname != null) {
			map.put("bookname", bookname);
		}
		if (professionid != null) {
			map.put("professionid", professionid);
		}
		// Price is sent as the given text with no parsing, and an empty string is still sent
		// because only null is skipped.
		if (price != null) {
			map.put("price", price);
		}
		if (unitname != null) {
			map.put("unitname", unitname);
		}
		if (starttime_str != null) {
			map.put("starttime_str", starttime_str);
		}
		if (endtime_str != null) {
			map.put("endtime_str", endtime_str);
		}
		if (groupname != null) {
			map.put("groupname", groupname);
		}
		return map;
	}

	@Override
	public Class<AddBillBookResponse> getResponseClass() {
		return AddBillBookResponse.class;
	}
}
