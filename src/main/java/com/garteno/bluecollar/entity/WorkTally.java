/*
 * Carries just the display name and picture address for the tally page header, both as plain
 * strings that stay null until set.
 */
package com.garteno.bluecollar.entity;

/**
 * 记账页头部的用户：名字和头像。
 */
public class WorkTally {

	private String workName;
	private String workPicurl;

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getWorkPicurl() {
		return workPicurl;
	}

	public void setWorkPicurl(String workPicurl) {
		this.workPicurl = workPicurl;
	}
}
