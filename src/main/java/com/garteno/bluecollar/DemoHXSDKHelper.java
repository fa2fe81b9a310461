/*
 * Keeps the current chat id and password in memory and, once onInit has given it a Context, writes
 * each setter's value to the private "hx_sdk_helper" preferences as well. onInit reads those
 * preferences back, using the in-memory values as defaults. The contact map lives only in memory.
 */
package com.garteno.bluecollar;

import android.content.Context;
import android.content.SharedPreferences;

import com.garteno.bluecollar.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 环信帮助类：保存当前登录的环信 id 和密码（内存中一份，onInit 之后同时写入 SharedPreferences），
 * 以及内存中的联系人表。
 */
public class DemoHXSDKHelper {

	private static final String PREF_NAME = "hx_sdk_helper";
	private static final String KEY_HX_ID = "hx_id";
	private static final String KEY_PASSWORD = "hx_password";

	private Context appContext;

	private String hxId;

	private String password;

	/**
	 * 内存中的联系人，键为环信 id
	 */
	private final Map<String, User> contactList = new HashMap<String, User>();

	/**
	 * 初始化：记下 Context，并读出上次保存的环信 id 和密码
	 */
	public void onInit(Context context) {
		appContext = context;
		SharedPreferences sp = getPreferences();
		// The current field is the default, so a value set before onInit survives when nothing was
		// saved yet.
		hxId = sp.getString(KEY_HX_ID, hxId);
		password = sp.getString(KEY_PASSWORD, password);
	}

	/**
	 * 获取内存中的联系人
	 */
	public Map<String, User> getContactList() {
		// The live map is returned, so changes made by callers change this helper's contacts.
		return contactList;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
		// Before onInit there is no Context, so the value stays in memory only; onInit replaces it
		// only if a saved value exists.
		if (appContext != null) {
			// commit writes synchronously on the calling thread.
			getPreferences().edit().putString(KEY_HX_ID, hxId).commit();
		}
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		if (appContext != null) {
			getPreferences().edit().putString(KEY_PASSWORD, password).commit();
		}
	}

	private SharedPreferences getPreferences() {
		return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
