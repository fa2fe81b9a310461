/*
 * Collects the fields of a bargaining (signing) application through setters and turns them into
 * form parameters for the contract bargain path. All values are held as strings, so prices, work
 * count and head count reach the server exactly as the caller formatted them; nothing is parsed or
 * checked here. GetParameters builds a new map on each call holding only the fields that were set,
 * and the reply is parsed as BargainResponse.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.BargainResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies to sign (议价签约) with an enrolled user on a project, carrying the agreed prices.
 */
public class BargainRequest extends LlptHttpJsonRequest<BargainResponse> {

	private static final String APIPATH = "/blueapp/projectcontract/bargain";

	private String userid; // 报名用户id
	private String projectid; // 项目id
	private String enrollid; // 报名id
	private String professionid; // 工种id
	private String price; // 包工单价
	private String priced_date; // 工日单价，以 price_date 提交（同 AddContractRequest）
	private String workcount; // 工程量
	/**
	 * Sent as given; this class does not derive it from price and workcount.
	 */
	private String price_contract; // 包工合同总价
	private String unitid; // 计量单位id
	private String num; // 人数

	public BargainRequest(Response.Listener<BargainResponse> listener,
			Response.ErrorListener errorListener) {
		// Both the constructor and GetApiPath read APIPATH, so changing the constant moves both
		// together.
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public void setEnrollid(String enrollid) {
		this.enrollid = enrollid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPriced_date(String priced_date) {
		this.priced_date = priced_date;
	}

	public void setWorkcount(String workcount) {
		this.workcount = workcount;
	}

	public void setPrice_contract(String price_contract) {
		this.price_contract = price_contract;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// Volley's form encoder cannot encode a null value, so fields never set are left out.
		if (userid != null) {
			map.put("userid", userid);
		}
		if (projectid != null) {
			map.put("projectid", projectid);
		}
		if (enrollid != null) {
			map.put("enrollid", enrollid);
		}
		if (professionid != null) {
			map.put("professionid", professionid);
		}
		if (price != null) {
			map.put("price", price);
		}
		if (priced_date != null) {
			// The key sent is the literal price_date, not the field name, so renaming the field or
			// its setter leaves the wire parameter unchanged.
			map.put("price_date", priced_date);
		}
		if (workcount != null) {
			map.put("workcount", workcount);
		}
		if (price_contract != null) {
			map.put("price_contract", price_contract);
		}
		if (unitid != null) {
			map.put("unitid", unitid);
		}
		if (num != null) {
			map.put("num", num);
		}
		return map;
	}

	@Override
	public Class<BargainResponse> getResponseClass() {
		return BargainResponse.class;
	}
}
