/*
 * Mutable pair of a profession id and a head count that turns itself into JSON text.
 */
package com.garteno.bluecollar.entity;

import com.google.gson.Gson;

/**
 * 报名时提交的一个工种和人数。toString 给出 JSON 对象，例如 {"id":"3","num":2}，
 * 调用方把多个拼成 JSON 数组发送。
 */
public class EnrollProfessionList {

	private String id;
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

	@Override
	public String toString() {
		// A new Gson per call; the field names id and num become the JSON keys, and a null id is
		// left out of the output.
		return new Gson().toJson(this);
	}
}
