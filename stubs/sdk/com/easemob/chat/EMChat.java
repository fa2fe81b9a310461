/*
 * Stand-in for the Easemob chat SDK (com.easemob), written for this project from the way the app
 * uses it: in-memory only, nothing leaves the process. Holds conversations with their messages and
 * unread counts, contacts and the blacklist.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	private Context appContext;

	private EMChat() {
	}

	public static EMChat getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		appContext = context.getApplicationContext();
	}

	synchronized Context getAppContext() {
		return appContext;
	}
}
