/*
 * Holds the signed-in user's own profile: user type, name, city, two parallel profession lists,
 * head count, login name, work time, real-name status, card data and company. When a value never
 * arrived, ints default to 0 and lists and strings to null. There is no logic beyond getters and
 * setters.
 */
package com.garteno.bluecollar.entity;

import java.util.List;

/**
 * 我的信息。usertype：1 施工队长，3 班组长，5 工人。
 * professionlist 是工种名称，professionidlist 是对应的工种 id。
 */
public class MyMessageBean {

	/**
	 * usertype is an int, so 0 means unset and matches none of the 1, 3 or 5 codes.
	 */
	private int usertype;
	private String nickname;
	private String city;
	/**
	 * professionlist and professionidlist go together by index: name i belongs with id i. Both
	 * must be replaced together and kept at equal lengths; nothing here enforces it.
	 */
	private List<String> professionlist;
	private List<String> professionidlist;
	private int peoplenum;
	private String loginname;
	private String worktime;
	private int realnamestatus;
	private String cardnum;
	private String cardurl;
	private String company;

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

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

	public List<String> getProfessionlist() {
		return professionlist;
	}

	public void setProfessionlist(List<String> professionlist) {
		this.professionlist = professionlist;
	}

	public List<String> getProfessionidlist() {
		return professionidlist;
	}

	public void setProfessionidlist(List<String> professionidlist) {
		this.professionidlist = professionidlist;
	}

	public int getPeoplenum() {
		return peoplenum;
	}

	public void setPeoplenum(int peoplenum) {
		this.peoplenum = peoplenum;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public int getRealnamestatus() {
		return realnamestatus;
	}

	public void setRealnamestatus(int realnamestatus) {
		this.realnamestatus = realnamestatus;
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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}
