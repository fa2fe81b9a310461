/*
 * Describes one trade in a project by name, total places and places still open. Both counts
 * default to 0. For example, num 5 and num_last 2 mean 3 places are filled.
 */
package com.garteno.bluecollar.entity.livesource;

import java.io.Serializable;

/**
 * 项目的一个工种：名称、需要人数和还缺人数
 */
public class ProfessionInfo implements Serializable {
	private String name;
	// 工种数量
	private int num;
	// 还缺人数
	private int num_last;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getNum_last() {
		return num_last;
	}

	public void setNum_last(int num_last) {
		this.num_last = num_last;
	}
}
