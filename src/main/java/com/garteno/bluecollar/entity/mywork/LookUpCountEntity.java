/*
 * Carries a list of LookUpCount rows on top of BaseEntity; data is null, not an empty list, until
 * it is set.
 */
package com.garteno.bluecollar.entity.mywork;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class LookUpCountEntity extends BaseEntity{
	/**
	 * <br>
	 * Description：查看老板工人的统计
	 * <br>
	 */
	private List<LookUpCount> data = null;

	public List<LookUpCount> getData() {
		return data;
	}

	public void setData(List<LookUpCount> data) {
		this.data = data;
	}
}
