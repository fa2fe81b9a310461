/*
 * Wrapper whose single list field carries the enrollment entries of one response; info stays null
 * until it is set.
 */
package com.garteno.bluecollar.entity;

import java.util.List;

/**
 * 报名/签约候选人接口的 data：info 是报名信息列表。
 */
public class EnrrolBean {

	private List<EnrollEntity> info;

	public List<EnrollEntity> getInfo() {
		return info;
	}

	public void setInfo(List<EnrollEntity> info) {
		this.info = info;
	}
}
