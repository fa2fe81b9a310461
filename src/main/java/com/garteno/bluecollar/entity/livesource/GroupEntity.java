/*
 * Adds the circle list to the shared response fields inherited from BaseEntity. Check data for
 * null before iterating.
 */
package com.garteno.bluecollar.entity.livesource;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

/**
 * 圈子列表的返回，data 在未返回时为 null。
 */
public class GroupEntity extends BaseEntity {
	private List<Group> data;

	public List<Group> getData() {
		return data;
	}

	public void setData(List<Group> data) {
		this.data = data;
	}
}
