/*
 * Row holder for the job-source list, with nine String fields and matching getters and setters but
 * no logic. The counts and the price (neednum, joinnum and outprice) are text as well. A caller
 * that compares or sums them must parse them and handle null or non-numeric values.
 */
package com.garteno.bluecollar.entity;

/**
 * 活源列表的一行。
 */
public class LivelistBean {

	private String picurl;
	private String name;
	/**
	 * neednum and joinnum are separate strings; nothing here relates them or checks that joinnum
	 * stays at or below neednum.
	 */
	private String neednum;
	private String starttime;
	private String endtime;
	private String profession;
	private String outprice;
	private String receive_area;
	private String joinnum;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNeednum() {
		return neednum;
	}

	public void setNeednum(String neednum) {
		this.neednum = neednum;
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

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getOutprice() {
		return outprice;
	}

	public void setOutprice(String outprice) {
		this.outprice = outprice;
	}

	public String getReceive_area() {
		return receive_area;
	}

	public void setReceive_area(String receive_area) {
		this.receive_area = receive_area;
	}

	public String getJoinnum() {
		return joinnum;
	}

	public void setJoinnum(String joinnum) {
		this.joinnum = joinnum;
	}
}
