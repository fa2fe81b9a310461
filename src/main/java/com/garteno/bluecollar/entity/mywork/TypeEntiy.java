/*
 * Serializable pair of a unit's id and display name, with plain getters and setters and no checks.
 */
package com.garteno.bluecollar.entity.mywork;

import java.io.Serializable;

/**
 * 计量单位：id 和名称
 */
public class TypeEntiy implements Serializable {
	private String id;
	private String unitname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
}
