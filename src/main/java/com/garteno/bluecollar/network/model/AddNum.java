/*
 * Holds a pending friend-request count as text, with one getter and one setter.
 */
package com.garteno.bluecollar.network.model;

/**
 * 待确认的好友申请数量
 */
public class AddNum {
	// 数量，"0" 时不显示角标
	private String count;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
