/*
 * One review record: reviewer id, name, phone, time, text, a status flag and four scores. All are
 * stored as Strings with plain getters and setters, and no field is parsed or checked here.
 */
package com.garteno.bluecollar.entity;

/**
 * 一条评价。status 为 "1" 表示还未评价。四项评分是文本形式的数字，未评时为 null。
 */
public class PingjiaLastChild {

	private String userid;
	private String nickname;
	private String cellphone;
	private String createtime;
	private String content;
	/**
	 * status is text; test "1".equals(status) so that a null status does not throw.
	 */
	private String status;
	/**
	 * The scores are text, so a caller must parse them, for example Float.parseFloat("4.5") gives
	 * 4.5. Parsing must be skipped while a score is null for an unrated entry.
	 */
	private String score_1;
	private String score_2;
	private String score_3;
	private String score_4;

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

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getScore_1() {
		return score_1;
	}

	public void setScore_1(String score_1) {
		this.score_1 = score_1;
	}

	public String getScore_2() {
		return score_2;
	}

	public void setScore_2(String score_2) {
		this.score_2 = score_2;
	}

	public String getScore_3() {
		return score_3;
	}

	public void setScore_3(String score_3) {
		this.score_3 = score_3;
	}

	public String getScore_4() {
		return score_4;
	}

	public void setScore_4(String score_4) {
		this.score_4 = score_4;
	}
}
