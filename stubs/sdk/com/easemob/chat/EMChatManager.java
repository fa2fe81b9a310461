/*
 * Stand-in for the Easemob chat SDK (com.easemob), written for this project from the way the app
 * uses it: in-memory only, nothing leaves the process. Holds conversations with their messages and
 * unread counts, contacts and the blacklist.
 */
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	private String currentUser;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Logs userName in (any password is accepted) and reports success to callback. */
	public void login(String userName, String password, EMCallBack callback) {
		synchronized (this) {
			currentUser = userName;
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** Logs out and forgets the conversations of the user. */
	public synchronized void logout() {
		currentUser = null;
		conversations.clear();
	}

	/** The logged-in user, or null. */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** The conversation with userName; an empty one is created on first use. */
	public synchronized EMConversation getConversation(String userName) {
		EMConversation conversation = conversations.get(userName);
		if (conversation == null) {
			conversation = new EMConversation(userName);
			conversations.put(userName, conversation);
		}
		return conversation;
	}

	/** Conversations by user name (a copy). */
	public synchronized Map<String, EMConversation> getAllConversations() {
		return new HashMap<String, EMConversation>(conversations);
	}

	/** Sends a message made with EMMessage.createTxtSendMessage: it is stored in the receiver's conversation. */
	public void sendMessage(EMMessage message) {
		message.setFrom(getCurrentUser());
		message.setMsgTime(System.currentTimeMillis());
		getConversation(message.getTo()).addMessage(message);
	}

	/** The action of the broadcast that tells the app a message was received. */
	public String getNewMessageBroadcastAction() {
		return "com.easemob.chat.NEW_MESSAGE";
	}

	/**
	 * Delivers a message made with EMMessage.createTxtReceiveMessage: it is stored unread in the
	 * sender's conversation and the new-message broadcast is sent. Messages from a user on the
	 * blacklist are dropped.
	 */
	public void receiveMessage(EMMessage message) {
		if (EMContactManager.getInstance().getBlackListUsernames().contains(message.getFrom())) {
			return;
		}
		getConversation(message.getFrom()).addMessage(message);
		Context context = EMChat.getInstance().getAppContext();
		if (context != null) {
			context.sendBroadcast(new Intent(getNewMessageBroadcastAction()));
		}
	}

	/** Unread messages over all conversations. */
	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversations.values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}
}
