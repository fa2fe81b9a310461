/*
 * The open account book: eight String fields with plain getters and setters. Every field is a
 * String, so the class serializes without further changes. The fixed serialVersionUID keeps older
 * copies readable after fields are added.
 */
package com.garteno.bluecollar.entity;

import java.io.Serializable;

/**
 * 当前打开的账本。type："1" 合同账本，"2" 默认账本。存在 LlptApplication 里，
 * 也放进 Bundle 传递。
 */
public class TallyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * type is text; compare it with equals against "1" and "2", since any other value, null
	 * included, is neither kind.
	 */
	private String type;
	private String tallyid;
	private String referenceid;
	private String groupname;
	private String picurl;
	private String unitid;
	private String unitname;
	/**
	 * price is text as well and is stored without parsing.
	 */
	private String price;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTallyid() {
		return tallyid;
	}

	public void setTallyid(String tallyid) {
		this.tallyid = tallyid;
	}

	public String getReferenceid() {
		return referenceid;
	}

	public void setReferenceid(String referenceid) {
		this.referenceid = referenceid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
