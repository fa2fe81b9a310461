/*
 * Item holder with id, title and publish time as text. id is the only field that identifies the
 * item, and pubtime is stored unparsed.
 */
package com.garteno.bluecollar.entity;

/**
 * 我的资讯一条：id、标题和发布时间。详情按 id 打开网页。
 */
public class MyInformationBean {

	private String id;
	private String title;
	private String pubtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}
}
