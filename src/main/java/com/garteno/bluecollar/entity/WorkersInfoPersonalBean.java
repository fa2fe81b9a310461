/*
 * Holds a worker's editable profile, pairing display names with their ids (city with cityid,
 * profession with professionid) and keeping URLs for the skill, card and special-trade proofs. All
 * twelve fields are strings with no validation.
 */
package com.garteno.bluecollar.entity;

/**
 * 工人的个人资料（修改资料页用）。realspecial 为 "0" 表示有特殊工种证。
 */
public class WorkersInfoPersonalBean {

	private String nickname;
	/**
	 * The name and its id are set separately, so a caller changing the city must update both or
	 * they will disagree.
	 */
	private String city;
	private String cityid;
	/**
	 * The card number is text, so leading zeros and letters are kept intact.
	 */
	private String cardnum;
	private String profession;
	private String professionid;
	private String professionlevel;
	private String worktime;
	private String skillurl;
	private String cardurl;
	private String realspecial;
	/**
	 * Set independently of realspecial. This class does not tie the two together, so a URL may be
	 * present while realspecial says otherwise.
	 */
	private String specialurl;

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

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public String getProfessionlevel() {
		return professionlevel;
	}

	public void setProfessionlevel(String professionlevel) {
		this.professionlevel = professionlevel;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}

	public String getSkillurl() {
		return skillurl;
	}

	public void setSkillurl(String skillurl) {
		this.skillurl = skillurl;
	}

	public String getCardurl() {
		return cardurl;
	}

	public void setCardurl(String cardurl) {
		this.cardurl = cardurl;
	}

	public String getRealspecial() {
		return realspecial;
	}

	public void setRealspecial(String realspecial) {
		this.realspecial = realspecial;
	}

	public String getSpecialurl() {
		return specialurl;
	}

	public void setSpecialurl(String specialurl) {
		this.specialurl = specialurl;
	}
}
