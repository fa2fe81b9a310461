/*
 * Record of one worker's log for one day within a contract, with plain accessors. It holds ids,
 * display name and avatar, and the day's amount, rate, unit and money movements, all as strings.
 * Whether the day has been logged is read from workId, not from the amounts.
 */
package com.garteno.bluecollar.network.model;

/**
 * 工人一天的记工。workId 为空表示当天还没有记工。
 */
public class TeamJigongWorkerInfo {
	// 合同id
	private String id;
	// 工人id
	private String userId;
	/**
	 * Display name and avatar for the worker whose id is userId.
	 */
	private String nickName;
	private String picUrl;
	// 记工id
	private String workId;
	// 工作量
	private String workCount;
	// 单价
	private String price;
	// 单位
	private String unitId;
	/**
	 * Display name of the unit whose id is unitId. The two are stored separately and this class
	 * does not keep them in step.
	 */
	private String unitName;
	// 借款
	private String borrowCount;
	// 扣款
	private String cutCount;
	// 发工资
	private String salary;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	/**
	 * Work count and price are separate strings, and nothing here multiplies them into a pay
	 * figure.
	 */
	public String getWorkCount() {
		return workCount;
	}

	public void setWorkCount(String workCount) {
		this.workCount = workCount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getBorrowCount() {
		return borrowCount;
	}

	public void setBorrowCount(String borrowCount) {
		this.borrowCount = borrowCount;
	}

	public String getCutCount() {
		return cutCount;
	}

	public void setCutCount(String cutCount) {
		this.cutCount = cutCount;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}
}
