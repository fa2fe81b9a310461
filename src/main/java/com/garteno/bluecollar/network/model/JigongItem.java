/*
 * Data holder for one project row in the team work-log list. It combines project details, the
 * invitation that linked the user to the project, and the trades needed as a list of WorkType.
 * Every value except the list is a string with plain accessors and no validation.
 */
package com.garteno.bluecollar.network.model;

import java.util.List;

/**
 * 班组记工的项目条目
 */
public class JigongItem {
	// 项目id
	private String id;
	// 项目名称
	private String name;
	// 城市名称
	private String cityName;
	// 发包人头像
	private String picUrl;
	/**
	 * Creation and end times are kept as raw strings with no format enforced here, so callers
	 * parse or show them as received.
	 */
	private String createTime;
	private String endTime;
	// 现场负责人
	private String responseName;
	// 邀请记录id
	private String logApplyId;
	// 邀请人id
	private String applyUserId;
	// 邀请人名称
	private String applyUserName;
	// 邀请状态，"2" 为已接受
	private String status;
	// 工种及人数
	private List<WorkType> proList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getResponseName() {
		return responseName;
	}

	public void setResponseName(String responseName) {
		this.responseName = responseName;
	}

	public String getLogApplyId() {
		return logApplyId;
	}

	public void setLogApplyId(String logApplyId) {
		this.logApplyId = logApplyId;
	}

	public String getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}

	public String getApplyUserName() {
		return applyUserName;
	}

	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}

	/**
	 * Kept as a string, so a check for the accepted state compares text such as "2", not a number.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this item; it is null if
	 * never set.
	 */
	public List<WorkType> getProList() {
		return proList;
	}

	public void setProList(List<WorkType> proList) {
		this.proList = proList;
	}
}
