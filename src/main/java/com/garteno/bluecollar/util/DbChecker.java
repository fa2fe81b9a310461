/*
 * On a background thread, makes sure the Version table exists and holds a row for the data
 * dictionary, then logs the version. If no row is found it inserts one at version "0"; an existing
 * row is left as it is.
 */
package com.garteno.bluecollar.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garteno.bluecollar.app.DbManager;
import com.garteno.bluecollar.db.entity.Version;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * 检测本地数据库的版本：在后台确保版本表存在，并且数据字典（module = "dictionary"）有一条版本记录，
 * 没有时以版本 "0" 写入。
 */
public class DbChecker extends AsyncTask<Void, Void, Void> {

	private static final String tag = "DbChecker";
	private static final String DICTIONARY = "dictionary";
	private static final String INITIAL_VERSION = "0";

	private Context mContext;

	public DbChecker(Context context) {
		this.mContext = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		DbUtils dbUtils = DbManager.getInstance(mContext).getDefaultDbUtils();
		try {
			// Created first so the query below runs against an existing table on a new database.
			dbUtils.createTableIfNotExist(Version.class);
			Version version = dbUtils.findFirst(Selector.from(Version.class).where("module", "=", DICTIONARY));
			if (version == null) {
				version = new Version();
				version.setModule(DICTIONARY);
				version.setVersion(INITIAL_VERSION);
				dbUtils.save(version);
			}
			Log.d(tag, "本地数据字典版本：" + version.getVersion());
		} catch (DbException e) {
			// Any database error is printed and the task ends without retrying.
			e.printStackTrace();
		}
		return null;
	}
}
