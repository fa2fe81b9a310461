/*
 * Builds a one-field POST for a single bill book. setBillbookid stores the id, GetParameters puts
 * it into a new map only when it is non-null, and the reply is parsed as
 * GetBillBookDetailResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.GetBillBookDetailResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one bill book (name and period).
 */
public class GetBillBookDetailRequest extends LlptHttpJsonRequest<GetBillBookDetailResponse> {

	private static final String APIPATH = "/blueapp/billbook/getBillBookDetail";

	private String billbookid; // 账本id

	public GetBillBookDetailRequest(Response.Listener<GetBillBookDetailResponse> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setBillbookid(String billbookid) {
		this.billbookid = billbookid;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (billbookid != null) {
			map.put("billbookid", billbookid);
		}
		// If setBillbookid was never called, the map comes back empty and the request carries no
		// book id at all; an empty string, by contrast, is still sent.
		return map;
	}

	@Override
	public Class<GetBillBookDetailResponse> getResponseClass() {
		return GetBillBookDetailResponse.class;
	}
}
