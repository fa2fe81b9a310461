/*
 * Carries the display data for one friend-of-a-friend: identity, avatar, user type, trade name,
 * rating, verification flag, level and team size. The numeric codes are ints, while rating and
 * level stay text.
 */
package com.garteno.bluecollar.entity.friend;

/**
 * 二度人脉：好友的好友
 */
public class SecondRelationshipDto {

	/**
	 * userid is kept as text, so ids are compared with equals, not ==.
	 */
	private String userid;

	private String nickname;

	private String avatarUrl;

	/**
	 * 用户类型：1 施工队，3 班组长，5 工人
	 */
	private int usertype;

	/**
	 * 工种 / 队伍类型名称
	 */
	private String professionName;

	/**
	 * 好评度（百分数）
	 */
	private String goodpercent;

	/**
	 * 1 为已实名认证
	 */
	private int realname;

	/**
	 * 等级，空串表示没有等级
	 */
	private String level;

	/**
	 * 人员规模
	 */
	private int peplenum;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public String getGoodpercent() {
		return goodpercent;
	}

	public void setGoodpercent(String goodpercent) {
		this.goodpercent = goodpercent;
	}

	public int getRealname() {
		return realname;
	}

	public void setRealname(int realname) {
		this.realname = realname;
	}

	/**
	 * Returns the level text exactly as set. Both an empty string and null can reach the caller,
	 * so check for both when deciding whether to show a level.
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getPeplenum() {
		return peplenum;
	}

	public void setPeplenum(int peplenum) {
		this.peplenum = peplenum;
	}
}
