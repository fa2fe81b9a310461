/*
 * Stand-in for the Easemob chat SDK (com.easemob), written for this project from the way the app
 * uses it: in-memory only, nothing leaves the process. Holds conversations with their messages and
 * unread counts, contacts and the blacklist.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** The one-to-one conversation with one user: its messages in order and its unread count. */
public class EMConversation {

	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	/** Marks every message of the conversation as read. */
	public synchronized void resetUnreadMsgCount() {
		for (EMMessage message : messages) {
			message.setUnread(false);
		}
		unreadMsgCount = 0;
	}

	/** A copy of the messages, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	/** The newest message, or null when there is none. */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	synchronized void addMessage(EMMessage message) {
		messages.add(message);
		if (message.isUnread()) {
			unreadMsgCount++;
		}
	}
}
