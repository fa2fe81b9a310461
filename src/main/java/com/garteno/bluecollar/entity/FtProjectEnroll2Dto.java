/*
 * Data holder for one worker's enrollment in a project, with identity, profile and pricing fields
 * as text and two int fields for state and head count. It has no logic: each getter returns the
 * stored value and each setter overwrites it. Every field is a String or an int, so the whole
 * object can be written to a Bundle or stream as a Serializable without extra work.
 */
package com.garteno.bluecollar.entity;

import java.io.Serializable;

/**
 * 一个工人对项目的报名。status 为 1 表示已发起签约、等待对方同意。
 * 签约时放进 Bundle 传递，所以是 Serializable。
 */
public class FtProjectEnroll2Dto implements Serializable {

	/**
	 * Fixed version id. If fields are added or removed while it stays 1, older serialized copies
	 * still load, and fields they lack take their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String projectid;
	private String userid;
	private String nickname;
	private String loginname;
	private String picurl;
	private String professionname;
	private String goodpercent;
	private String worktime;
	private String commonfriends;
	private String price;
	/**
	 * An int, so it reads 0 when never set, which is a state other than the pending value 1.
	 */
	private int status;
	private int enrollPeopleNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getProfessionname() {
		return professionname;
	}

	public void setProfessionname(String professionname) {
		this.professionname = professionname;
	}

	public String getGoodpercent() {
		return goodpercent;
	}

	public void setGoodpercent(String goodpercent) {
		this.goodpercent = goodpercent;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getCommonfriends() {
		return commonfriends;
	}

	public void setCommonfriends(String commonfriends) {
		this.commonfriends = commonfriends;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getEnrollPeopleNum() {
		return enrollPeopleNum;
	}

	public void setEnrollPeopleNum(int enrollPeopleNum) {
		this.enrollPeopleNum = enrollPeopleNum;
	}
}
