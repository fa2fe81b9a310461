/*
 * Adds a project id, name and creation time, all text, to the fields of BaseEntity; it has no
 * behavior of its own.
 */
package com.garteno.bluecollar.entity;

/**
 * 老板发布、还没有人报名的项目。
 */
public class PublishAndUnenrolle extends BaseEntity {

	private String projectid;
	private String projectname;
	/**
	 * The creation time is kept as unparsed text.
	 */
	private String projectCreateTime;

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public String getProjectCreateTime() {
		return projectCreateTime;
	}

	public void setProjectCreateTime(String projectCreateTime) {
		this.projectCreateTime = projectCreateTime;
	}
}
