/*
 * Opens the app's local SQLite database through ORMLite and manages the tables for four entities;
 * newDaoSession hands out a DaoSession bound to this helper for DAO access. Creation and upgrade
 * both walk the same ENTITIES array, so a class added there gets a table on the next create or
 * upgrade.
 */
package com.yw155.jianli.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.yw155.jianli.database.entity.Address;
import com.yw155.jianli.database.entity.Cart;
import com.yw155.jianli.database.entity.Favorite;
import com.yw155.jianli.database.entity.UserInfo;

import java.sql.SQLException;

/**
 * 本地数据库：用户、收藏、购物车、收货地址
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String sTAG = "DatabaseHelper";

	private static final String DATABASE_NAME = "jianli.db";

	private static final int DATABASE_VERSION = 1;

	/**
	 * 本地保存的实体
	 */
	private static final Class<?>[] ENTITIES = new Class<?>[] {
			UserInfo.class, Favorite.class, Cart.class, Address.class
	};

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DaoSession newDaoSession() {
		return new DaoSession(this);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> clazz : ENTITIES) {
				TableUtils.createTable(connectionSource, clazz);
			}
		} catch (SQLException e) {
			Log.e(sTAG, "Can not create database", e);
			// Rethrown unchecked so the database is never opened with missing tables.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			for (Class<?> clazz : ENTITIES) {
				// Any version change drops every table (true ignores a missing one) and then
				// recreates them all, so all locally stored users, favorites, cart rows and
				// addresses are lost.
				TableUtils.dropTable(connectionSource, clazz, true);
			}
		} catch (SQLException e) {
			Log.e(sTAG, "Can not drop databases", e);
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
