/*
 * Builds the form for a bill-book summary query. Callers set the user, the book's reference id and
 * type, and a start and end time through the setters. GetParameters copies each non-null field
 * into a new map under the same lower-case key. Nothing is parsed or validated here, so the time
 * strings and type code reach the server as given, and the reply is parsed as
 * GetBillBookCountResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetBillBookCountResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the money totals and bill list of a bill book between two dates.
 */
public class GetBillBookCountRequest extends LlptHttpJsonRequest<GetBillBookCountResponse> {

	private static final String APIPATH = "/blueapp/billbook/getBillBookCount";

	private String userid; // 用户id
	private String referenceid; // 账本关联id
	private String type; // 账本类型
	private String starttime; // 开始时间
	private String endtime; // 结束时间

	public GetBillBookCountRequest(Response.Listener<GetBillBookCountResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setReferenceid(String referenceid) {
		this.referenceid = referenceid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Because unset fields are omitted, a query built without setStarttime or setEndtime sends
		// no time bounds at all rather than empty ones.
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userid != null) {
			map.put("userid", userid);
		}
		if (referenceid != null) {
			map.put("referenceid", referenceid);
		}
		if (type != null) {
			map.put("type", type);
		}
		if (starttime != null) {
			map.put("starttime", starttime);
		}
		if (endtime != null) {
			map.put("endtime", endtime);
		}
		return map;
	}

	@Override
	public Class<GetBillBookCountResponse> getResponseClass() {
		return GetBillBookCountResponse.class;
	}
}
