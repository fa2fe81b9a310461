/*
 * Adds one ranking field to findWorkerRankBeanInfo. The rank is text, so sort numerically only
 * after parsing.
 */
package com.garteno.bluecollar.entity;

/**
 * 排行榜一行：记工数据加上名次（ranking，从 1 开始）。
 */
public class QueryRankAddRanking extends findWorkerRankBeanInfo {

	private String ranking;

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
}
