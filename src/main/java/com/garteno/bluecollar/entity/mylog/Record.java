/*
 * Plain holder for one work-record row: area, contract, creation time, worker count, trade,
 * project, penalty and stop reasons, stop status, user and work count. Each string starts empty
 * and each int at 0, so unset getters return "" or 0 unless a setter stores null. It neither
 * extends BaseEntity nor implements Serializable.
 */
package com.garteno.bluecollar.entity.mylog;

public class Record {

	/**
	 * area is stored as text, so any arithmetic on it needs parsing by the caller.
	 */
	private String area = "";
	private String contractid = "";
	private String createtime = "";
	private String id = "";
	/**
	 * num and workcount are separate counters; neither is derived from the other here.
	 */
	private int num = 0;
	private String professionid = "";
	private String projectid = "";
	/**
	 * The field names keep the spelling resion and the accessors follow it, so property-based
	 * mapping must use that spelling.
	 */
	private String punish_resion = "";
	private String stop_resion = "";
	/**
	 * Primitive int defaulting to 0; the meaning of each value is not defined in this class.
	 */
	private int stop_status = 0;
	private String userid = "";
	private int workcount = 0;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getContractid() {
		return contractid;
	}

	public void setContractid(String contractid) {
		this.contractid = contractid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getPunish_resion() {
		return punish_resion;
	}

	public void setPunish_resion(String punish_resion) {
		this.punish_resion = punish_resion;
	}

	public String getStop_resion() {
		return stop_resion;
	}

	public void setStop_resion(String stop_resion) {
		this.stop_resion = stop_resion;
	}

	public int getStop_status() {
		return stop_status;
	}

	public void setStop_status(int stop_status) {
		this.stop_status = stop_status;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getWorkcount() {
		return workcount;
	}

	public void setWorkcount(int workcount) {
		this.workcount = workcount;
	}

}
