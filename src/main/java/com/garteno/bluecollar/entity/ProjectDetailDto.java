package com.garteno.bluecollar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 报名信息里的项目详情。isRealname 为 1 表示发布人已实名。签约时放进 Bundle 传递。
 */
public class ProjectDetailDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String projectName;
	private String userNickname;
	private int isRealname;
	private String workplace;
	private String starttime;
	private String endtime;
	private double area;
	private String company;
	private List<Professions> professions;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public int getIsRealname() {
		return isRealname;
	}

	public void setIsRealname(int isRealname) {
		this.isRealname = isRealname;
	}

	public String getWorkplace() {
		return workplace;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public List<Professions> getProfessions() {
		return professions;
	}

	public void setProfessions(List<Professions> professions) {
		this.professions = professions;
	}
}
