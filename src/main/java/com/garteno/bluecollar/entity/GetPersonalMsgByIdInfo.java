/*
 * Holds the personal details shown for editing: eight text fields with plain getters and setters.
 * Every field is a String, including city id, work time and card number, so any numeric use needs
 * parsing by the caller.
 */
package com.garteno.bluecollar.entity;

/**
 * 个人信息（修改个人信息页用）。sex 为 "1" 是男，其他非空值是女，"" 表示未填。
 */
public class GetPersonalMsgByIdInfo {

	private String nickname;
	private String city;
	private String cityid;
	private String worktime;
	private String company;
	private String cardnum;
	private String cardurl;
	/**
	 * Test for "" before testing "1". An empty value means unset, and any other non-empty text
	 * counts as female, so null needs its own guard.
	 */
	private String sex;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getCardurl() {
		return cardurl;
	}

	public void setCardurl(String cardurl) {
		this.cardurl = cardurl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
