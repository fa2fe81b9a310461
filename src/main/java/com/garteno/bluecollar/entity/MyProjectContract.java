/*
 * Contract summary for one of the user's jobs: seven String fields with getters and setters only.
 * All the amounts (price, price_date, price_contract, workload and num) are text, and none is
 * computed from another here. Any total shown must come from price_contract or be calculated by
 * the caller.
 */
package com.garteno.bluecollar.entity;

/**
 * 我的活的签约信息：包工价、工日价、工作量、工种、人数和合同价。
 */
public class MyProjectContract {

	private String price;
	private String unitname;
	private String price_date;
	private String workload;
	private String professionname;
	private String num;
	private String price_contract;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getPrice_date() {
		return price_date;
	}

	public void setPrice_date(String price_date) {
		this.price_date = price_date;
	}

	public String getWorkload() {
		return workload;
	}

	public void setWorkload(String workload) {
		this.workload = workload;
	}

	public String getProfessionname() {
		return professionname;
	}

	public void setProfessionname(String professionname) {
		this.professionname = professionname;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice_contract() {
		return price_contract;
	}

	public void setPrice_contract(String price_contract) {
		this.price_contract = price_contract;
	}
}
