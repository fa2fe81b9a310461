/*
 * Data for one blacklist row, including the grouping flag and letter that BlackListAdapter uses
 * for its headers.
 */
package com.garteno.bluecollar.entity;

/**
 * 黑名单列表的一行，由 BlackListActivity 从服务器数据逐项填好。
 * sortKey 是分组字母，head 表示该行显示分组头。
 */
public class BlackListBean {

	private String id;
	private String headPicUrl;
	private String name;
	private String job;
	private String wordType;
	/**
	 * A null value makes BlackListAdapter leave the team-size line empty.
	 */
	private String personNnumbaer;
	/**
	 * Defaults to false, so a row shows no header unless setHead(true) is called.
	 */
	private boolean head;
	/**
	 * Holds the char zero until set; BlackListAdapter shows it only on head rows.
	 */
	private char sortKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getWordType() {
		return wordType;
	}

	public void setWordType(String wordType) {
		this.wordType = wordType;
	}

	public String getPersonNnumbaer() {
		return personNnumbaer;
	}

	public void setPersonNnumbaer(String personNnumbaer) {
		this.personNnumbaer = personNnumbaer;
	}

	public boolean isHead() {
		return head;
	}

	public void setHead(boolean head) {
		this.head = head;
	}

	public char getSortKey() {
		return sortKey;
	}

	public void setSortKey(char sortKey) {
		this.sortKey = sortKey;
	}
}
