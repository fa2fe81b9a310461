/*
 * Holds a city id and name for filter choices. It is Serializable so it can be written out as part
 * of a list of cities.
 */
package com.garteno.bluecollar.entity.livesource;

import java.io.Serializable;

/**
 * 筛选用的城市：id 和名称
 */
public class City implements Serializable {
	private String id;
	private String city;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
