/*
 * SQLite open helper for the ORMLite database "houseagent.db", schema version 1. On first creation
 * it makes only the AtmPushMessageInfo table. It also caches one CommonDao per entity class, and
 * each CommonDao fetches its DAO back through this helper.
 */
package com.dalnetra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dalnetra.MainApplication;
import com.dalnetra.data.AtmPushMessageInfo;
import com.dalnetra.net.base.JSONResponseData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;

public class DBHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Cache keyed by the class's full name.
	 */
	HashMap<String,CommonDao> daos = new HashMap<String,CommonDao>();
	private MainApplication mApp;
	public DBHelper(Context context ) {
		super(context, "houseagent.db", null, 1);
		mApp = ((MainApplication) context.getApplicationContext());
	}

	/**
	 * Returns the cached CommonDao for the class, creating and storing it on the first request.
	 */
	public <T extends JSONResponseData> CommonDao<T> getCommonDao(Class<T> cla) {
		String key = cla.getName();
		CommonDao<T> dao;
		if (daos.get(key) == null) {
			dao = new CommonDao<T>(cla,mApp);
			daos.put(key, dao);
		} else {
			dao = daos.get(key);
		}
		return dao;

	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			// Creates only this table; other entities used with CommonDao need their tables made
			// elsewhere.
			TableUtils.createTableIfNotExists(connectionSource,
					AtmPushMessageInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty, so a version increase would leave the existing schema unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
	}

	@Override
	public void close() {
		super.close();
	}
}
