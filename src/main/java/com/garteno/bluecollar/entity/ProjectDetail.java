/*
 * Serializable project summary with getters and setters only: name, workplace, start and end time,
 * company, a double area and a list of Professions. Java serialization of it succeeds only when
 * the professions list and its elements are serializable. Professions is, but the list type
 * depends on what the setter receives.
 */
package com.garteno.bluecollar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目详情（接活信息里的项目部分）。
 */
public class ProjectDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String projectName;
	private String workplace;
	private String starttime;
	private String endtime;
	/**
	 * area is a double, so it reads 0.0 when unset.
	 */
	private double area;
	private String company;
	private List<Professions> professions;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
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
