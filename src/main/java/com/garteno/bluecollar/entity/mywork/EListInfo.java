/*
 * Holds one row of a worker listing as bean properties on top of BaseEntity. Every text field
 * starts as null. Two getters change the value on read: getPicurl builds a full address from the
 * stored path, and getPrice passes the stored price through Utils.getFloat. Every setter keeps its
 * raw input, so for those two properties the value read back can differ from the value set.
 */
package com.garteno.bluecollar.entity.mywork;

import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.util.Utils;

public class EListInfo extends BaseEntity{

	/**
	 * worktime, group_num, group_num_last and commonfriends are Strings here, but SignInfo keeps
	 * the same names as ints.
	 */
	private String id;
	private String userid;
	private String projectid;
	private String price;
	private String loginname;
	private String nickname;
	private String cityname;
	private String worktime;
	private String professionid;
	private String professionname;
	private String group_num;
	private String group_num_last;
	private String goodpercent;
	private String commonfriends;
	private String picurl;
	private int realname_status=0;//实名认证状态
	private int realskill_status=0;//技能认证的状态
	/**
	 * Starts at 0, like the two status fields above it.
	 */
	private int realspecial_status=0;

	public int getRealname_status() {
		return realname_status;
	}

	public void setRealname_status(int realname_status) {
		this.realname_status = realname_status;
	}

	public int getRealskill_status() {
		return realskill_status;
	}

	public void setRealskill_status(int realskill_status) {
		this.realskill_status = realskill_status;
	}

	public int getRealspecial_status() {
		return realspecial_status;
	}

	public void setRealspecial_status(int realspecial_status) {
		this.realspecial_status = realspecial_status;
	}

	public String getPicurl() {
		// Returns the empty string when the inherited isEmptyOrNullOrStringNull check accepts
		// picurl; otherwise returns the fixed host prefix followed by the stored path, so a stored
		// "a/b.jpg" reads back as the prefix plus "a/b.jpg". Feeding that result back into
		// setPicurl would add the prefix a second time on the next read.
		return (isEmptyOrNullOrStringNull(picurl) ?  "" : "http://m.service.example/" + picurl);
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getProjectid() {
		return projectid;
	}
	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}
	public String getPrice() {
		// Each read passes the stored string to Utils.getFloat, and the stored value itself is
		// left unchanged.
		return Utils.getFloat(price);
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getLoginname() {
		return loginname;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getWorktime() {
		return worktime;
	}
	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}
	public String getProfessionname() {
		return professionname;
	}
	public void setProfessionname(String professionname) {
		this.professionname = professionname;
	}
	public String getGroup_num() {
		return group_num;
	}
	public void setGroup_num(String group_num) {
		this.group_num = group_num;
	}
	public String getGroup_num_last() {
		return group_num_last;
	}
	public void setGroup_num_last(String group_num_last) {
		this.group_num_last = group_num_last;
	}
	public String getGoodpercent() {
		return goodpercent;
	}
	public void setGoodpercent(String goodpercent) {
		this.goodpercent = goodpercent;
	}
	public String getCommonfriends() {
		return commonfriends;
	}
	public void setCommonfriends(String commonfriends) {
		this.commonfriends = commonfriends;
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}
}
