/*
 * Serves two shapes of response in one class: a date group holding a list of reviews, or a ranking
 * entry with a name, a rate and a single review. Whichever shape arrives, the fields of the other
 * stay null, so callers must check data and mobiPersonalCenter before use.
 */
package com.garteno.bluecollar.entity;

import java.util.List;

/**
 * 评价分组：按时间（createtime）分组的评价列表 data；排行榜里则是一个人（nickname、
 * commentrate）和他的评价 mobiPersonalCenter。
 */
public class PingjiaParent {

	private String createtime;
	private String flag;
	private String nickname;
	/**
	 * commentrate is text, not a number, and must be parsed before any comparison.
	 */
	private String commentrate;
	private List<PingjiaLastChild> data;
	private PingjiaLastChild mobiPersonalCenter;

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCommentrate() {
		return commentrate;
	}

	public void setCommentrate(String commentrate) {
		this.commentrate = commentrate;
	}

	public List<PingjiaLastChild> getData() {
		return data;
	}

	public void setData(List<PingjiaLastChild> data) {
		this.data = data;
	}

	public PingjiaLastChild getMobiPersonalCenter() {
		return mobiPersonalCenter;
	}

	public void setMobiPersonalCenter(PingjiaLastChild mobiPersonalCenter) {
		this.mobiPersonalCenter = mobiPersonalCenter;
	}
}
