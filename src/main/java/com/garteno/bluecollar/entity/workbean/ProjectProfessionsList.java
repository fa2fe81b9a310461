/*
 * Serializable entry for one trade in a project, with plain accessors and no checks.
 */
package com.garteno.bluecollar.entity.workbean;

import java.io.Serializable;

/**
 * 项目的一个工种：名称、需要人数和单价。
 * price 为文本（如 "0.0" 表示未报价），可能为 null。
 */
public class ProjectProfessionsList implements Serializable {

	/**
	 * A fixed serial version id keeps the serialized form tied to this class layout.
	 */
	private static final long serialVersionUID = 1L;

	private String professionname;

	/**
	 * Headcount needed, a primitive that defaults to 0 when never set.
	 */
	private int num;

	private String price;

	public String getProfessionname() {
		return professionname;
	}

	public void setProfessionname(String professionname) {
		this.professionname = professionname;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
