/*
 * One entry of the default account-book list, holding its name, dates, group, price with unit, and
 * picture as text.
 */
package com.garteno.bluecollar.entity;

/**
 * 默认账本（不属于合同的记账本）列表的一项。
 */
public class BillbookList {

	/**
	 * All fields are Strings and null until set; nothing here checks the dates or the price.
	 */
	private String id;
	private String bookname;
	private String starttime;
	private String endtime;
	private String groupname;
	private String price;
	private String unitname;
	/**
	 * picurl is the raw picture address, null or empty when not given.
	 */
	private String picurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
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

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
