/*
 * Plain holder for one friend row: nine text fields, each with a getter and setter, and no logic.
 * Every value is kept as a String, counts and ratings included, so callers must parse goodOpinion,
 * commonFriendNums and workNums themselves. Any value that was never set is null.
 */
package com.garteno.bluecollar.entity;

/**
 * 好友（圈子成员）一行。job 是用户类型文本（"1" 施工队，"3" 班组长，"5" 工人）。
 */
public class FriendBean {

	private String id;
	private String userid;
	private String name;
	private String headIconUrl;
	private String workName;
	/**
	 * job holds the user type as text, so compare it with equals against string codes, not as an
	 * int.
	 */
	private String job;
	private String goodOpinion;
	private String commonFriendNums;
	private String workNums;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getGoodOpinion() {
		return goodOpinion;
	}

	public void setGoodOpinion(String goodOpinion) {
		this.goodOpinion = goodOpinion;
	}

	public String getCommonFriendNums() {
		return commonFriendNums;
	}

	public void setCommonFriendNums(String commonFriendNums) {
		this.commonFriendNums = commonFriendNums;
	}

	public String getWorkNums() {
		return workNums;
	}

	public void setWorkNums(String workNums) {
		this.workNums = workNums;
	}
}
