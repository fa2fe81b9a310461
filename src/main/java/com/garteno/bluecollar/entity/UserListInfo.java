/*
 * Plain holder for one worker row. Every field, including workcount and commonfriends, is kept as
 * text, so any arithmetic or numeric sort needs parsing first.
 */
package com.garteno.bluecollar.entity;

/**
 * 合同下的一个工人：昵称、头像、工作量和共同好友数。
 */
public class UserListInfo {

	private String nickname;
	private String picurl;
	/**
	 * Text, not a number, so parse it before adding up.
	 */
	private String workcount;
	private String commonfriends;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getWorkcount() {
		return workcount;
	}

	public void setWorkcount(String workcount) {
		this.workcount = workcount;
	}

	public String getCommonfriends() {
		return commonfriends;
	}

	public void setCommonfriends(String commonfriends) {
		this.commonfriends = commonfriends;
	}
}
