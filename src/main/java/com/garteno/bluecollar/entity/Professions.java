/*
 * Serializable holder for one recruited profession, with name, worker count and price. It must
 * stay Serializable because ProjectDetail keeps a list of it.
 */
package com.garteno.bluecollar.entity;

import java.io.Serializable;

/**
 * 项目招的一个工种：名称、人数和价格。price 为 "0.0" 表示面议。
 */
public class Professions implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int workerNum;
	/**
	 * Text price; compare it against "0.0" exactly, since "0" is a different string.
	 */
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getWorkerNum() {
		return workerNum;
	}

	public void setWorkerNum(int workerNum) {
		this.workerNum = workerNum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
