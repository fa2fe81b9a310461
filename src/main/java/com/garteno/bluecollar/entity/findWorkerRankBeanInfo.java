/*
 * One ranked worker's row, linking user, contract and unit ids with a display name and a count.
 * Every field is a string.
 */
package com.garteno.bluecollar.entity;

/**
 * 排行榜一个工人的记工数据。workCount 是整数文本。
 */
public class findWorkerRankBeanInfo {

	private String contractId;
	private String nickName;
	private String unitId;
	private String unitName;
	private String userId;
	/**
	 * Parse this before sorting or summing. As text, "9" sorts after "10", while Integer.parseInt
	 * gives 9 and 10 in the right order.
	 */
	private String workCount;

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWorkCount() {
		return workCount;
	}

	public void setWorkCount(String workCount) {
		this.workCount = workCount;
	}
}
