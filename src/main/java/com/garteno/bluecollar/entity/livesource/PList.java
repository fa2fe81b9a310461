/*
 * Pairs one trade id with a head count. num is an int, so an unset count is 0 rather than null.
 */
package com.garteno.bluecollar.entity.livesource;

/**
 * 发活时提交的工种和人数，以 JSON 数组发送（professionList）。
 */
public class PList {
	// 工种id
	private String id;
	// 人数
	private int num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
