/*
 * Holds only the nickname of a friend who can help. The fixed version id lets it be serialized as
 * part of a list.
 */
package com.garteno.bluecollar.entity.friend;

import java.io.Serializable;

/**
 * 能帮忙认识某人的好友。整个列表以 Serializable 传给人脉详情页。
 */
public class Connections implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
