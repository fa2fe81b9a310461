/*
 * Holds the logged-in user's data with every field a String. Codes such as usertype and status are
 * kept as text, so a check must compare strings, for example "5".equals(getUsertype()) for a
 * worker.
 */
package com.garteno.bluecollar.db.entity;

/**
 * 当前登录的用户，由 Gson 从登录接口返回的 data 解析。
 * 字段名即 JSON 字段名：userid、usertype、nickname、status、tokenId、professionid、profession。
 */
public class UserInfo {

	/**
	 * 用户id
	 */
	private String userid;

	/**
	 * 用户类型，如 "1"、"3"、"4"、"5"（5 为工人）
	 */
	private String usertype;

	/**
	 * 昵称
	 */
	private String nickname;

	/**
	 * 实名认证状态："0" 审核中，"1" 已认证，"2" 认证失败
	 */
	private String status;

	/**
	 * 登录令牌，随请求以 tokenid 提交
	 */
	private String tokenId;

	/**
	 * 工种id
	 */
	private String professionid;

	/**
	 * 工种名称
	 */
	private String profession;

	public String getUserid() {
		return userid;
	}

	/**
	 * Setters only store the value; nothing validates its format.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * This is the token sent with requests as tokenid; it is null until it is set.
	 */
	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}
}
