/*
 * Adds project id and name, profession name and enrollment time to the fields of BaseEntity, each
 * as text with a plain getter and setter. Its camel-case projectId differs from the lowercase
 * projectid in PublishAndUnenrolle, so the two classes do not line up field by field.
 */
package com.garteno.bluecollar.entity;

/**
 * 工人收到的、报名中的项目。
 */
public class ReceiveAndenrolling extends BaseEntity {

	private String projectId;
	private String projectName;
	private String professionName;
	private String enrollTime;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}
}
