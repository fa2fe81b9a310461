/*
 * Stand-in for the Easemob chat SDK (com.easemob), written for this project from the way the app
 * uses it: in-memory only, nothing leaves the process. Holds conversations with their messages and
 * unread counts, contacts and the blacklist.
 */
package com.easemob;

/** Result of an asynchronous chat call such as login. */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
