/*
 * Wraps a single chat id. The constructor is the usual way to set it, and the setter can replace
 * it later.
 */
package com.garteno.bluecollar.entity;

/**
 * 聊天联系人，以环信 id（username）为键保存在 DemoHXSDKHelper 的联系人表中。
 */
public class User {

	/**
	 * 环信 id
	 */
	private String username;

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
