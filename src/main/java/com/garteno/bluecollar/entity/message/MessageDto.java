/*
 * Bundles friend-request messages and chat messages into one BaseEntity result. Declaring this
 * constructor removes Java's default no-argument one, so every instance must be built with both
 * lists, which are stored as given.
 */
package com.garteno.bluecollar.entity.message;

import com.garteno.bluecollar.entity.BaseEntity;

import java.util.List;

public class MessageDto extends BaseEntity{

	private List<MessageFriendRequestDto> friendRequestMessages;
	private List<MessageUserDto> imMessages;
	

	public MessageDto(List<MessageFriendRequestDto> friendRequestMessages,
			List<MessageUserDto> imMessages) {
		super();
		this.friendRequestMessages = friendRequestMessages;
		this.imMessages = imMessages;
	}

	public List<MessageFriendRequestDto> getFriendRequestMessages() {
		return friendRequestMessages;
	}

	public void setFriendRequestMessages(
			List<MessageFriendRequestDto> friendRequestMessages) {
		this.friendRequestMessages = friendRequestMessages;
	}

	public List<MessageUserDto> getImMessages() {
		return imMessages;
	}

	public void setImMessages(List<MessageUserDto> imMessages) {
		this.imMessages = imMessages;
	}

}
