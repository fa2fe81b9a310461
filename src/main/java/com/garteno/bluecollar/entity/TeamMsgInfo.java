/*
 * Team details held as seven Strings with getters and setters only. Numbers such as totalnum,
 * extranum, historymoney, currentmoney and worktime are text, so any arithmetic must parse them
 * and handle null.
 */
package com.garteno.bluecollar.entity;

/**
 * 班组信息：工种、总人数、富余人数、历史和现在的价格、从业年限。
 */
public class TeamMsgInfo {

	private String profession;
	private String professionid;
	private String totalnum;
	/**
	 * extranum is stored apart from totalnum; nothing here keeps extranum at or below totalnum, so
	 * check both before computing with them.
	 */
	private String extranum;
	private String historymoney;
	private String currentmoney;
	private String worktime;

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

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getExtranum() {
		return extranum;
	}

	public void setExtranum(String extranum) {
		this.extranum = extranum;
	}

	public String getHistorymoney() {
		return historymoney;
	}

	public void setHistorymoney(String historymoney) {
		this.historymoney = historymoney;
	}

	public String getCurrentmoney() {
		return currentmoney;
	}

	public void setCurrentmoney(String currentmoney) {
		this.currentmoney = currentmoney;
	}

	public String getWorktime() {
		return worktime;
	}

	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}
}
