/*
 * One row of a workload ranking, holding a name, a work count and its unit, all as text.
 */
package com.garteno.bluecollar.network.model;

/**
 * 工作量排名的一行
 */
public class QueryRank {
	private String nickName;
	// 工作量，按整数累加求平均
	private String workCount;
	/**
	 * Unit name shown beside workCount, and not used in any calculation here.
	 */
	private String unitName;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getWorkCount() {
		return workCount;
	}

	public void setWorkCount(String workCount) {
		this.workCount = workCount;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
