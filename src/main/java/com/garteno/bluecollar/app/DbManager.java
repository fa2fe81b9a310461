/*
 * Gives the app one entry point to its local xUtils database, kept as a singleton bound to the
 * application context.
 */
package com.garteno.bluecollar.app;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 本地数据库管理：整个应用共用一个默认数据库。
 */
public class DbManager {

	private static final String DEFAULT_DB_NAME = "bluecollar.db";

	private static DbManager instance;

	private final Context mContext;

	private DbManager(Context context) {
		this.mContext = context;
	}

	public static synchronized DbManager getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// A new instance is made only on first use or when the application context differs from
		// the stored one.
		if (instance == null || instance.mContext != appContext) {
			instance = new DbManager(appContext);
		}
		return instance;
	}

	/**
	 * 默认数据库
	 */
	public DbUtils getDefaultDbUtils() {
		return DbUtils.create(mContext, DEFAULT_DB_NAME);
	}
}
