/*
 * Extends ProjectDetail with the publisher's nickname and an int real-name flag; it inherits
 * Serializable and declares its own version id.
 */
package com.garteno.bluecollar.entity;

/**
 * 报名信息里的项目详情。isRealname 为 1 表示发布人已实名。签约时放进 Bundle 传递。
 */
public class ProjectDetailDto extends ProjectDetail {

	private static final long serialVersionUID = 1L;

	private String userNickname;
	/**
	 * Reads 0 when unset, which is not the verified value 1.
	 */
	private int isRealname;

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
}
