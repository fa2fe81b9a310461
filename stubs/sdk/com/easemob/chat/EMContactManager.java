/*
 * Stand-in for the Easemob chat SDK (com.easemob), written for this project from the way the app
 * uses it: in-memory only, nothing leaves the process. Holds conversations with their messages and
 * unread counts, contacts and the blacklist.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private final Set<String> contacts = new LinkedHashSet<String>();
	private final Set<String> blackList = new LinkedHashSet<String>();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return instance;
	}

	public synchronized void addContact(String userName, String reason) throws EaseMobException {
		checkUserName(userName);
		contacts.add(userName);
	}

	public synchronized void deleteContact(String userName) throws EaseMobException {
		checkUserName(userName);
		contacts.remove(userName);
	}

	public synchronized List<String> getContactUserNames() {
		return new ArrayList<String>(contacts);
	}

	/**
	 * Puts userName on the blacklist: EMChatManager.receiveMessage then drops that user's
	 * messages. The stand-in ignores both.
	 */
	public synchronized void addUserToBlackList(String userName, boolean both) throws EaseMobException {
		checkUserName(userName);
		blackList.add(userName);
	}

	public synchronized void deleteUserFromBlackList(String userName) throws EaseMobException {
		checkUserName(userName);
		blackList.remove(userName);
	}

	public synchronized List<String> getBlackListUsernames() {
		return new ArrayList<String>(blackList);
	}

	private static void checkUserName(String userName) throws EaseMobException {
		if (userName == null || userName.length() == 0) {
			throw new EaseMobException("user name is empty");
		}
	}
}
