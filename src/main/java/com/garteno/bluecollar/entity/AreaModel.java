/*
 * Value holder for a city: its code, its name and its lowercase short pinyin, used by the
 * letter-grouped city list.
 */
package com.garteno.bluecollar.entity;

/**
 * 城市（行政区划）：编号、名称与名称的拼音首字母（简拼，小写）.
 */
public class AreaModel {

	/**
	 * 行政区划代码，例如北京市 "110000"，成都市 "510100".
	 */
	private String id;
	/**
	 * 名称，例如 "北京市".
	 */
	private String divisionName;
	/**
	 * 名称的简拼，小写，例如 "bjs".
	 */
	private String divisionJp;

	/**
	 * Leaves all fields null; divisionJp must be set to a non-empty string before SortAdapter
	 * reads its first character.
	 */
	public AreaModel() {
	}

	public AreaModel(String id, String divisionName, String divisionJp) {
		this.id = id;
		this.divisionName = divisionName;
		this.divisionJp = divisionJp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDivisionName() {
		return divisionName;
	}

	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}

	public String getDivisionJp() {
		return divisionJp;
	}

	public void setDivisionJp(String divisionJp) {
		this.divisionJp = divisionJp;
	}
}
