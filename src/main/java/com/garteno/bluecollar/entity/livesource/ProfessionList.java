/*
 * Extends the shared response fields with two filter lists, cities and trades. Each list is set
 * independently, so one can be null while the other is present.
 */
package com.garteno.bluecollar.entity.livesource;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

/**
 * 城市和工种筛选列表（findCityAndProfession 的 data）。两个列表在未返回时为 null。
 */
public class ProfessionList extends BaseEntity {
	private List<City> cityList;
	private List<Profession> professionList;

	public List<City> getCityList() {
		return cityList;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	public List<Profession> getProfessionList() {
		return professionList;
	}

	public void setProfessionList(List<Profession> professionList) {
		this.professionList = professionList;
	}
}
