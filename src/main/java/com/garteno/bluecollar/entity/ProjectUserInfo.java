/*
 * Publisher summary with an int status and three text fields, getters and setters only.
 */
package com.garteno.bluecollar.entity;

/**
 * 发布项目的用户。status：1 施工队（已实名），3 班组长，5 工人。
 */
public class ProjectUserInfo {

	/**
	 * status is an int, so an unset value reads 0 and matches none of the 1, 3 or 5 codes.
	 */
	private int status;
	private String nickname;
	private String loginname;
	private String picurl;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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
}
