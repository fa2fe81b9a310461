/*
 * Holds one page of workers. Because totalpage is kept as text, callers must parse it before
 * comparing page numbers, and info stays null until it is set.
 */
package com.garteno.bluecollar.entity;

import java.util.List;

/**
 * 合同下工人的一页：totalpage 是总页数（文本），info 是本页的工人。
 */
public class UserList {

	private String totalpage;
	private List<UserListInfo> info;

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<UserListInfo> getInfo() {
		return info;
	}

	public void setInfo(List<UserListInfo> info) {
		this.info = info;
	}
}
