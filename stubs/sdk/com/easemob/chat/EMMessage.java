/*
 * Stand-in for the Easemob chat SDK (com.easemob), written for this project from the way the app
 * uses it: in-memory only, nothing leaves the process. Holds conversations with their messages and
 * unread counts, contacts and the blacklist.
 */
package com.easemob.chat;

import java.util.concurrent.atomic.AtomicLong;

/** A text message between the current user and one other user. */
public class EMMessage {

	public enum Direct {
		SEND, RECEIVE
	}

	private static final AtomicLong nextId = new AtomicLong(1);

	private final String msgId;
	private final Direct direct;
	private final String text;
	private String from;
	private String to;
	private long msgTime;
	private boolean unread;

	private EMMessage(Direct direct, String text, String from, String to) {
		this.msgId = String.valueOf(nextId.getAndIncrement());
		this.direct = direct;
		this.text = text;
		this.from = from;
		this.to = to;
		this.msgTime = System.currentTimeMillis();
	}

	/** A text message from the current user to toUser; send it with EMChatManager.sendMessage. */
	public static EMMessage createTxtSendMessage(String text, String toUser) {
		return new EMMessage(Direct.SEND, text, EMChatManager.getInstance().getCurrentUser(), toUser);
	}

	/**
	 * A text message that fromUser sent to the current user; hand it to
	 * EMChatManager.receiveMessage to deliver it.
	 */
	public static EMMessage createTxtReceiveMessage(String text, String fromUser) {
		EMMessage message = new EMMessage(Direct.RECEIVE, text, fromUser,
				EMChatManager.getInstance().getCurrentUser());
		message.unread = true;
		return message;
	}

	public String getMsgId() {
		return msgId;
	}

	public Direct getDirect() {
		return direct;
	}

	public String getText() {
		return text;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	/** The other user: the receiver of a sent message, the sender of a received one. */
	public String getUserName() {
		return direct == Direct.SEND ? to : from;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public synchronized boolean isUnread() {
		return unread;
	}

	synchronized void setUnread(boolean unread) {
		this.unread = unread;
	}

	synchronized void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	synchronized void setFrom(String from) {
		this.from = from;
	}
}
