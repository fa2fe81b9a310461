/*
 * Profile-page data holder: text fields for name, price, content, common friends, picture and
 * status, plus four double scores. It has no behavior beyond getters and setters.
 */
package com.garteno.bluecollar.entity;

/**
 * 个人主页信息。四项评分是数字，status 为 "1" 表示已实名。
 */
public class HomePagerEntity {

	private String nickname;
	private String price;
	/**
	 * The four scores are doubles, so a score that never arrived reads 0.0 rather than null and
	 * cannot be told apart from a real zero.
	 */
	private double score_1;
	private double score_2;
	private double score_3;
	private double score_4;
	private String content;
	private String commonFriends;
	private String picurl;
	/**
	 * Unlike the scores, status is text; compare it with "1" by equals, and a null status matches
	 * nothing.
	 */
	private String status;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public double getScore_1() {
		return score_1;
	}

	public void setScore_1(double score_1) {
		this.score_1 = score_1;
	}

	public double getScore_2() {
		return score_2;
	}

	public void setScore_2(double score_2) {
		this.score_2 = score_2;
	}

	public double getScore_3() {
		return score_3;
	}

	public void setScore_3(double score_3) {
		this.score_3 = score_3;
	}

	public double getScore_4() {
		return score_4;
	}

	public void setScore_4(double score_4) {
		this.score_4 = score_4;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommonFriends() {
		return commonFriends;
	}

	public void setCommonFriends(String commonFriends) {
		this.commonFriends = commonFriends;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
