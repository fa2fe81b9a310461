/*
 * Wraps a list of Profession entries as data on top of BaseEntity; the list is null until setData
 * runs.
 */
package com.garteno.bluecollar.entity.livesource;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class ProfessionEntity extends BaseEntity {
	private List<Profession> data;

	public List<Profession> getData() {
		return data;
	}

	public void setData(List<Profession> data) {
		this.data = data;
	}
}
