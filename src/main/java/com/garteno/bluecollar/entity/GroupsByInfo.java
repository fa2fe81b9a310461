/*
 * Id-name pair with no logic; both fields stay null until their setters run.
 */
package com.garteno.bluecollar.entity;

/**
 * 一个圈子（好友分组）：id 和名称。
 */
public class GroupsByInfo {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
