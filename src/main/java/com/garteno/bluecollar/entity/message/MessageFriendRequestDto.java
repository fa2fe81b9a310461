/*
 * Describes one incoming friend request by extending BaseMessageDto with the applicant's user
 * type, chat id and nickname, and the recipient's ids. No field has an initializer, so each getter
 * returns null until its setter runs.
 */
package com.garteno.bluecollar.entity.message;

/**
 * 好友添加请求 消息dto
 *
 */
public class MessageFriendRequestDto extends BaseMessageDto{

	/**
	 * 发消息（申请添加好友）人员的用户类型
	 */
	private String applyusertype;

	/**
	 * 发消息（申请添加好友）人员的聊天id
	 */
	private String chatgroupid;

	/**
	 * 发消息（申请添加好友）人员的昵称
	 */
	private String content;

	/**
	 * 接收消息（请求添加好友）人员的用户id
	 */
	private String frinedid;


	/**
	 * 接收消息（请求添加好友）人员的用户聊天id
	 */
	private String id;


	public String getApplyusertype() {
		return applyusertype;
	}


	public void setApplyusertype(String applyusertype) {
		this.applyusertype = applyusertype;
	}


	public String getChatgroupid() {
		return chatgroupid;
	}


	public void setChatgroupid(String chatgroupid) {
		this.chatgroupid = chatgroupid;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	/**
	 * The accessor names keep the field's spelling frinedid, so anything mapping by property name
	 * must use that spelling.
	 */
	public String getFrinedid() {
		return frinedid;
	}


	public void setFrinedid(String frinedid) {
		this.frinedid = frinedid;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}
	
}
