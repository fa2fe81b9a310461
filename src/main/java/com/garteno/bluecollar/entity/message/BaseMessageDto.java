/*
 * Keeps only the type string. Subclasses add the fields for their kind of entry and inherit this
 * discriminator.
 */
package com.garteno.bluecollar.entity.message;

/**
 * 消息列表条目的共同父类。type 决定条目种类："message" 为聊天消息（MessageUserDto），
 * "friend_accept" 为好友申请（MessageFriendRequestDto）。
 */
public class BaseMessageDto {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
