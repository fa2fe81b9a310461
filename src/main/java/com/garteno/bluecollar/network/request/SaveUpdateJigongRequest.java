package com.garteno.bluecollar.network.request;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.bluecollar.network.LlptHttpJsonRequest;
import com.garteno.bluecollar.network.response.SaveUpdateJigongResponse;

import java.util.HashMap;
import java.util.Map;

/********************************************************************************
 *  保存或修改工人的记工记录
 ********************************************************************************/
public class SaveUpdateJigongRequest extends LlptHttpJsonRequest<SaveUpdateJigongResponse> {

	
	//   /blueapp/projectWork/updateWorkerDaily   
	
	private static final String APIPATH = "/blueapp/projectWork/updateWorkerDaily";
	/**
	 * Every value here is a string, including price, the counts and salary. No number is parsed or
	 * checked in this class.
	 */
	private String id; 
	private String userid; 
	private String contractid; 
	private String workerid;
	private String price; 
	private String unitid;
	private String workcount; 
	private String borrowcount; 
	private String cutcount; 
	private String salary;  
	private String createtime; 
	
	public SaveUpdateJigongRequest(Listener<SaveUpdateJigongResponse> listener, ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}
	
	/**
	 * Lets a caller choose the method and URL. GetApiPath still returns APIPATH.
	 */
	public SaveUpdateJigongRequest( int method, String url, Listener<SaveUpdateJigongResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Eleven keys are always put, each under its field name. A field left unset is sent as
		// null.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("id", id);
		hashMap.put("userid", userid);
		hashMap.put("contractid", contractid);
		hashMap.put("workerid", workerid);
		hashMap.put("price", price);
		hashMap.put("unitid", unitid);
		hashMap.put("workcount", workcount);
		hashMap.put("borrowcount", borrowcount);
		hashMap.put("cutcount", cutcount);
		// Salary is sent exactly as set. Nothing here derives it from price and the counts, so any
		// relation between them is up to the caller.
		hashMap.put("salary", salary);
		// createtime is passed through as given, and no date format is applied here.
		hashMap.put("createtime", createtime);
		return hashMap;
	}

	@Override
	public Class<SaveUpdateJigongResponse> getResponseClass() {
		return SaveUpdateJigongResponse.class;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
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
	 * @return the contractid
	 */
	public String getContractid() {
		return contractid;
	}

	/**
	 * @param contractid the contractid to set
	 */
	public void setContractid(String contractid) {
		this.contractid = contractid;
	}

	/**
	 * @return the workerid
	 */
	public String getWorkerid() {
		return workerid;
	}

	/**
	 * @param workerid the workerid to set
	 */
	public void setWorkerid(String workerid) {
		this.workerid = workerid;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the unitid
	 */
	public String getUnitid() {
		return unitid;
	}

	/**
	 * @param unitid the unitid to set
	 */
	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	/**
	 * @return the workcount
	 */
	public String getWorkcount() {
		return workcount;
	}

	/**
	 * @param workcount the workcount to set
	 */
	public void setWorkcount(String workcount) {
		this.workcount = workcount;
	}

	/**
	 * @return the borrowcount
	 */
	public String getBorrowcount() {
		return borrowcount;
	}

	/**
	 * @param borrowcount the borrowcount to set
	 */
	public void setBorrowcount(String borrowcount) {
		this.borrowcount = borrowcount;
	}

	/**
	 * @return the cutcount
	 */
	public String getCutcount() {
		return cutcount;
	}

	/**
	 * @param cutcount the cutcount to set
	 */
	public void setCutcount(String cutcount) {
		this.cutcount = cutcount;
	}

	/**
	 * @return the salary
	 */
	public String getSalary() {
		return salary;
	}

	/**
	 * @param salary the salary to set
	 */
	public void setSalary(String salary) {
		this.salary = salary;
	}

	/**
	 * @return the createtime
	 */
	public String getCreatetime() {
		return createtime;
	}

	/**
	 * @param createtime the createtime to set
	 */
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	
}
