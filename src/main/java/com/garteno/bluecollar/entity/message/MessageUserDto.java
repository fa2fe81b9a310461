/*
 * One chat partner row for the message list, carrying the id, name, picture and local unread count
 * on top of the inherited type string.
 */
package com.garteno.bluecollar.entity.message;

/**
 * 聊天消息的发送人 dto
 */
public class MessageUserDto extends BaseMessageDto {

	/**
	 * 用户id，同时是聊天的会话id
	 */
	private String userid;

	private String nickname;

	private String picurl;

	/**
	 * 本地会话的未读消息数
	 */
	private int messageSize;

	public MessageUserDto() {
	}

	/**
	 * 复制另一个 dto 的全部字段
	 */
	public MessageUserDto(MessageUserDto other) {
		// type is private in the parent, so it is copied through its setter, while the other
		// fields are read directly. The strings are shared references, which cannot change because
		// String is immutable.
		setType(other.getType());
		this.userid = other.userid;
		this.nickname = other.nickname;
		this.picurl = other.picurl;
		this.messageSize = other.messageSize;
	}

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

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public int getMessageSize() {
		return messageSize;
	}

	public void setMessageSize(int messageSize) {
		this.messageSize = messageSize;
	}
}
