/*
 * Carries a list of TypeEntiy items on top of BaseEntity; data is null, not an empty list, until
 * it is set.
 */
package com.garteno.bluecollar.entity.mywork;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class WorkTypeEntity extends BaseEntity{
	/**
	 * <br>
	 * Description：工种和工人的展示后台提供
	 * <br>
	 */
	private List<TypeEntiy> data = null;

	public List<TypeEntiy> getData() {
		return data;
	}

	public void setData(List<TypeEntiy> data) {
		this.data = data;
	}
}
