/*
 * Sends a bill-creation request by POST with the bill's user, project, workload, time, money
 * amounts, type and unit, and delivers the reply as an AccountEditorResponse. A caller fills the
 * fields through the setters, then the base class calls GetParameters to read them and
 * getResponseClass to know what to build from the reply.
 */
package com.garteno.bluecollar.network.request;

import com.android.volley.Response;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.AccountEditorResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类名称：AccountEditorRequest
 * 
 * 类描述： 账单申请
 * 
 */
public class AccountEditorRequest extends
		LlptHttpJsonRequest<AccountEditorResponse> {
	/**
	 * Path used both by the two-argument constructor and by GetApiPath.
	 */
	private static final String APIPATH = "/blueapp/bill/addBill";

	public AccountEditorRequest(Response.Listener<AccountEditorResponse> listener,
                                Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes the caller's method and path to the base class; GetApiPath still answers with APIPATH
	 * whatever path is given here.
	 */
	public AccountEditorRequest(int method, String apiPath,
                                Response.Listener<AccountEditorResponse> listener, Response.ErrorListener errorListener) {
		super(method, apiPath, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Each call builds a new map from the current field values, so setters called after the
		// map was built do not change it; HashMap keeps nulls, so an unset field goes in as a null
		// value.
		Map<String, String> params = new HashMap<String, String>();
		// 用户id
 		params.put("userid", userid);
 		//项目工作量
 		params.put("workcount", workcount);
 		//项目Id
 		params.put("referenceid", referenceid);
		// 时间类型转字符串
 		params.put("createtime_str", createtime_str);
 		// Money amounts travel as strings exactly as set; nothing here parses or checks them, so
 		// their format is up to the caller.
 		params.put("sendmoney", sendmoney);
 		params.put("borrowmoney", borrowmoney);
 		// 扣除
 		params.put("subtractmoney", subtractmoney);
 	 	params.put("type", type);
 		params.put("unitid", unitid);
		return params;
	}

	@Override
	public Class<AccountEditorResponse> getResponseClass() {
		return AccountEditorResponse.class;
	}

 	/**
 	 * 用户id
 	 */
 	private String userid;
 
 	/**
 	 * 项目工作量
 	 */
 	private String workcount;
 
 	/**
 	 * 项目id
 	 */
 	private String referenceid;
 
 	/**
 	 * 付账时间
 	 */
	private String createtime_str;
 
 	private String sendmoney;
 
 	private String borrowmoney;
 
 	/**
 	 * 扣除
 	 */
 	private String subtractmoney;
 	private String type;
 	private String unitid;
    public String getUserid() {
		 return userid;
	 }
	 public void setUserid(String userid) {
		 this.userid = userid;
	 }
	 public String getWorkcount() {
		 return workcount;
	 }
	 public void setWorkcount(String workcount) {
		 this.workcount = workcount;
	 }
	 public String getReferenceid() {
		 return referenceid;
	 }
	 public void setReferenceid(String referenceid) {
		 this.referenceid = referenceid;
	 }
	 public String getCreatetime_str() {
		 return createtime_str;
	 }
	 public void setCreatetime_str(String createtime_str) {
		 this.createtime_str = createtime_str;
	 }
	 public String getSendmoney() {
		 return sendmoney;
	 }
	 public void setSendmoney(String sendmoney) {
		 this.sendmoney = sendmoney;
	 }
	 public String getBorrowmoney() {
		 return borrowmoney;
	 }
	 public void setBorrowmoney(String borrowmoney) {
		 this.borrowmoney = borrowmoney;
	 }
	 public String getSubtractmoney() {
		 return subtractmoney;
	 }
	 public void setSubtractmoney(String subtractmoney) {
		 this.subtractmoney = subtractmoney;
	 }
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUnitid() {
		return unitid;
	}
	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}
	
}
