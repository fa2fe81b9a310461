/*
 * Records, per module, which version of that module's data is stored locally.
 */
package com.garteno.bluecollar.db.entity;

/**
 * 本地数据库中各模块的版本（表 Version），如数据字典 module = "dictionary"。
 */
public class Version {

	/**
	 * Numeric row id, 0 until assigned.
	 */
	private int id;
	/** 模块名 */
	private String module;
	/** 该模块本地数据的版本号 */
	private String version;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
