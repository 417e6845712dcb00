/*
 * Caches ORMLite DAOs per entity class on top of a DatabaseHelper and passes database handles
 * straight through to it. All public methods synchronize on this session, so a lookup and its
 * cache fill cannot interleave.
 */
package com.yw155.jianli.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DaoSession {
	private DatabaseHelper dbHelper;
	private Map<Class<?>, Dao<?, ?>> daoCache = new ConcurrentHashMap<Class<?>, Dao<?, ?>>();

	public DaoSession(DatabaseHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * Returns the cached DAO if present, else asks the helper and caches a non-null result, so a
	 * null from the helper is retried on the next call. D is an unchecked cast; a wrong target
	 * type fails at the caller's assignment.
	 */
	public synchronized <T, D extends Dao<T, ?>> D getDao(Class<T> clazz) {
		Dao<T, ?> dao = null;
		try {
			if (daoCache.containsKey(clazz)) {
				dao = (Dao<T, ?>) daoCache.get(clazz);
			}

			if (dao == null) {
				dao = dbHelper.getDao(clazz);

				if (dao != null) {
					daoCache.put(clazz, dao);
				}
			}
		} catch (Exception ex) {
			Log.e("DaoSession", "getDao() encountered exception!", ex);
			dao = null;
		}

		return (D) dao;
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		return dbHelper.getWritableDatabase();
	}

	public synchronized SQLiteDatabase getReadableDatabase() {
		return dbHelper.getReadableDatabase();
	}

}
