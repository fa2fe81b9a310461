/*
 * Wraps a ranking response: the growth value as text and the ranked rows. The list order is the
 * ranking, so index 0 holds first place.
 */
package com.garteno.bluecollar.entity;

import java.util.List;

/**
 * 工人排行榜：growth 是成长值，info 按名次排好的记工数据。
 */
public class findWorkerRankBean {

	private String growth;
	private List<findWorkerRankBeanInfo> info;

	public String getGrowth() {
		return growth;
	}

	public void setGrowth(String growth) {
		this.growth = growth;
	}

	public List<findWorkerRankBeanInfo> getInfo() {
		return info;
	}

	public void setInfo(List<findWorkerRankBeanInfo> info) {
		this.info = info;
	}
}
