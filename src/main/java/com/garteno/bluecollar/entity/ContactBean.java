/*
 * One address-book contact row; status is a string code, and pinYinHeadChar is a String, not a
 * char.
 */
package com.garteno.bluecollar.entity;

/**
 * 通讯录联系人一行。status："1" 加好友，"2" 邀请使用，"3" 已添加，"4" 自己。
 * pinYinHeadChar 是名字拼音首字母，用于字母分组。
 */
public class ContactBean {

	private String id;
	private String name;
	private String headPicUrl;
	/**
	 * Status codes are text, so a check such as "3".equals(getStatus()) is a string comparison; an
	 * unset status is null.
	 */
	private String status;
	private String number;
	/**
	 * Held as a String, so grouping reads its first character, and an empty value has none.
	 */
	private String pinYinHeadChar;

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

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPinYinHeadChar() {
		return pinYinHeadChar;
	}

	public void setPinYinHeadChar(String pinYinHeadChar) {
		this.pinYinHeadChar = pinYinHeadChar;
	}
}
