/*
 * Holds a construction team's company, type and staff count, all as text.
 */
package com.garteno.bluecollar.entity;

/**
 * 施工队实力信息：项目部名称、类型和人员规模。
 */
public class ConstructionTeamInfo {

	private String company;
	private String profession;
	/**
	 * personnum is a String, so it must be parsed before it is used as a number.
	 */
	private String personnum;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getPersonnum() {
		return personnum;
	}

	public void setPersonnum(String personnum) {
		this.personnum = personnum;
	}
}
