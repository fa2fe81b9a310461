/*
 * Carries one row of a project or activity list as text fields, with getters and setters only and
 * no parsing or checks.
 */
package com.garteno.bluecollar.entity;

/**
 * 项目/活动列表的一行（施工队、班组、工人的评价列表共用）。
 * 所有值都按服务器给的文本显示，time 由 StringUtils.FormatTime 格式化。
 */
public class ActivityBean {

	/**
	 * Every field is a String that stays null until set, so numbers such as neednum, count and
	 * outprice need parsing before any arithmetic.
	 */
	private String id;
	private String name;
	/**
	 * picUrl may be null or empty; the bean itself never fills in a default picture.
	 */
	private String picUrl;
	private String goods;
	private String neednum;
	/**
	 * starttime and endtime keep whatever text they were given; no date parsing happens here.
	 */
	private String starttime;
	private String endtime;
	private String profession;
	private String city;
	private String count;
	private String outprice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getOutprice() {
		return outprice;
	}

	public void setOutprice(String outprice) {
		this.outprice = outprice;
	}
}
