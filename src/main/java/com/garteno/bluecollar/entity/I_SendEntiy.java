/*
 * Collects the fourteen values of a job-source posting before they are sent, one String per
 * parameter, each with a getter and setter and no validation. Every field is text, so numbers such
 * as price and flags such as ishidden must already be formatted as strings. Each list is held as
 * one pre-built string.
 */
package com.garteno.bluecollar.entity;

/**
 * 发布活源时提交的参数，都按文本发送。
 */
public class I_SendEntiy {

	private String userid;
	private String name;
	private String company;
	private String city;
	private String area;
	/**
	 * A single String, not a list: it holds the whole list already encoded as one string, and
	 * nothing here builds or checks it.
	 */
	private String professionList;
	private String starttime;
	private String endtime;
	private String price;
	private String cardnum;
	private String receive_area;
	/**
	 * Hidden flag as text; no default is set, so it stays null unless assigned.
	 */
	private String ishidden;
	/**
	 * Same pattern as professionList: the chat group list arrives as one ready-made string.
	 */
	private String chatgroupList;
	private String picurl;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getProfessionList() {
		return professionList;
	}

	public void setProfessionList(String professionList) {
		this.professionList = professionList;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getReceive_area() {
		return receive_area;
	}

	public void setReceive_area(String receive_area) {
		this.receive_area = receive_area;
	}

	public String getIshidden() {
		return ishidden;
	}

	public void setIshidden(String ishidden) {
		this.ishidden = ishidden;
	}

	public String getChatgroupList() {
		return chatgroupList;
	}

	public void setChatgroupList(String chatgroupList) {
		this.chatgroupList = chatgroupList;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
