/*
 * Row holder for people search and friend requests: eleven String fields with getters and setters
 * and no logic. Both id and applyid are kept. usertype, worktime, comment and comfriend arrive as
 * text as well.
 */
package com.garteno.bluecollar.entity;

/**
 * 找人/加好友列表的一行。status："1" 对方申请待同意（content 是申请附言），"2" 已添加，
 * "3" 可加好友，"4" 自己。
 */
public class RelationBean {

	private String id;
	/**
	 * A second identifier held next to id; the two are independent, and neither is derived from
	 * the other.
	 */
	private String applyid;
	private String usertype;
	private String picurl;
	private String nickname;
	private String worktime;
	private String profession;
	private String comment;
	private String comfriend;
	/**
	 * status is text with four codes. Compare it with equals against "1" to "4", and treat null or
	 * any other value as none of them.
	 */
	private String status;
	/**
	 * Only meaningful while status is "1"; for the other statuses it may be null.
	 */
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApplyid() {
		return applyid;
	}

	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getComfriend() {
		return comfriend;
	}

	public void setComfriend(String comfriend) {
		this.comfriend = comfriend;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
