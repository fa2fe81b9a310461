/*
 * One page of work-log projects, wrapping a JigongItem list that stays null until set.
 */
package com.garteno.bluecollar.network.model;

import java.util.List;

/**
 * 记工项目列表（一页）
 */
public class JigongModel {
	private List<JigongItem> info;

	public List<JigongItem> getInfo() {
		return info;
	}

	public void setInfo(List<JigongItem> info) {
		this.info = info;
	}
}
