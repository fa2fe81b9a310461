package com.garteno.bluecollar.entity;

import com.google.gson.Gson;

/**
 * 发活时选的一个工种：工种id、人数和单价。toString 给出 JSON 对象，例如
 * {"id":"3","num":2,"price":"150"}，调用方把多个拼成 JSON 数组作为 professionList 发送。
 * price 为 "0" 表示未填（面议）。
 */
public class ProfessionList {

	private String id;
	private int num;
	private String price;

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
