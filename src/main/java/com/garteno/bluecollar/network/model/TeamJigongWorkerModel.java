/*
 * One page of worker work-log records for a project and day, wrapping a list of
 * TeamJigongWorkerInfo that stays null until set.
 */
package com.garteno.bluecollar.network.model;

import java.util.List;

/**
 * 某项目某日的工人记工列表（一页）
 */
public class TeamJigongWorkerModel {
	private List<TeamJigongWorkerInfo> info;

	public List<TeamJigongWorkerInfo> getInfo() {
		return info;
	}

	public void setInfo(List<TeamJigongWorkerInfo> info) {
		this.info = info;
	}
}
