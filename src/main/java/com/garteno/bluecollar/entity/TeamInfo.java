/*
 * One friend circle: group id, name, member count and member list, with no logic.
 */
package com.garteno.bluecollar.entity;

import java.util.List;

/**
 * 一个好友圈子：名称、成员数（文本）和成员列表 data。
 */
public class TeamInfo {

	private String groupid;
	private String name;
	/**
	 * count is text and separate from data, so it need not equal data.size(); don't derive one
	 * from the other without checking.
	 */
	private String count;
	private List<FriendBean> data;

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<FriendBean> getData() {
		return data;
	}

	public void setData(List<FriendBean> data) {
		this.data = data;
	}
}
