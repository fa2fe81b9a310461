/*
 * Holds a user's profile for display, with every field, counts and flags included, stored as text.
 * Nothing here converts or checks the values, so callers parse realskill and the counts and
 * compare the flags as strings.
 */
package com.garteno.bluecollar.entity;

/**
 * 个人信息（个人中心、他人主页用）。realname、realspecial 为 "0" 时显示对应图标；
 * realskill 是数字文本（0 到 3，技能等级）。
 */
public class WorkersInfoBean {

	private String id;
	private String nickname;
	/**
	 * usertype is a code in text form, and this class attaches no meaning to its values.
	 */
	private String usertype;
	private String worktime;
	private String profession;
	private String comment;
	private String totalArea;
	/**
	 * The phone number is a string, so leading zeros and formatting survive.
	 */
	private String cellphone;
	private String picurl;
	private String realname;
	/**
	 * Skill level as text. For example, "2" parses to 2, inside the 0 to 3 range, but no range
	 * check happens here.
	 */
	private String realskill;
	private String realspecial;
	/**
	 * Comment count is text like the rest. Parse it before any arithmetic, and expect null when it
	 * was never set.
	 */
	private String commentCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTotalArea() {
		return totalArea;
	}

	public void setTotalArea(String totalArea) {
		this.totalArea = totalArea;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getRealskill() {
		return realskill;
	}

	public void setRealskill(String realskill) {
		this.realskill = realskill;
	}

	public String getRealspecial() {
		return realspecial;
	}

	public void setRealspecial(String realspecial) {
		this.realspecial = realspecial;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
}
