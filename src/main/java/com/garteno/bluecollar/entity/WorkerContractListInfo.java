/*
 * One contract ledger row that ties a project id and a contract id to display fields and a priced
 * unit. All eleven fields are strings, so ids are compared as text and price must be parsed before
 * any arithmetic.
 */
package com.garteno.bluecollar.entity;

/**
 * 合同账本列表的一项。
 */
public class WorkerContractListInfo {

	private String projectid;
	private String contractid;
	private String projectname;
	/**
	 * Start and end times are stored as received text. No date parsing or ordering check happens
	 * here, so an end before the start is kept as is.
	 */
	private String starttime;
	private String endtime;
	private String groupname;
	private String cityname;
	private String groupurl;
	private String unitid;
	private String unitname;
	/**
	 * Price is text, for example "120"; Integer.parseInt turns it into 120 before rows can be
	 * totalled.
	 */
	private String price;

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getContractid() {
		return contractid;
	}

	public void setContractid(String contractid) {
		this.contractid = contractid;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getGroupurl() {
		return groupurl;
	}

	public void setGroupurl(String groupurl) {
		this.groupurl = groupurl;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
