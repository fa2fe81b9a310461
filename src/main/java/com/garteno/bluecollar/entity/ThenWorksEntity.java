/*
 * Groups three separately parsed parts of a taken job into one holder: who posted the project, the
 * project itself and the signed contract. Each part starts null and is filled only by its setter.
 */
package com.garteno.bluecollar.entity;

/**
 * 接活信息：发布人、项目详情和签约信息。
 */
public class ThenWorksEntity {

	private ProjectUserInfo projectUserInfo;
	private ProjectDetail projectDetail;
	private MyProjectContract myProjectContract;

	public ProjectUserInfo getProjectUserInfo() {
		return projectUserInfo;
	}

	public void setProjectUserInfo(ProjectUserInfo projectUserInfo) {
		this.projectUserInfo = projectUserInfo;
	}

	public ProjectDetail getProjectDetail() {
		return projectDetail;
	}

	public void setProjectDetail(ProjectDetail projectDetail) {
		this.projectDetail = projectDetail;
	}

	public MyProjectContract getMyProjectContract() {
		return myProjectContract;
	}

	public void setMyProjectContract(MyProjectContract myProjectContract) {
		this.myProjectContract = myProjectContract;
	}
}
