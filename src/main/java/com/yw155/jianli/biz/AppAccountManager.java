/*
 * Tracks the signed-in user. login() stores the account in memory, in the UserInfo table, and as
 * an id and name in shared preferences. hasLogined() restores it from those preferences and the
 * table after a restart, and logout() clears memory and preferences. The database and preferences
 * come from the application's injector during construction.
 */
package com.yw155.jianli.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.yw155.jianli.App;
import com.yw155.jianli.database.DaoSession;
import com.yw155.jianli.database.entity.UserInfo;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class AppAccountManager {
	public static final String sTAG = "AppAccountManager";
	private Context mContext;
	private UserInfo mCurrentAccount;

	@Inject
	DaoSession mDaoSession;
	@Inject
	SharedPreferences mGlobalSharedPreferences;
	private Dao<UserInfo, Integer> mUserDao;

	public AppAccountManager(Context context) {
		mContext = context;
		// Injection must come first, because mDaoSession stays null until this call fills it.
		App.getApplication().inject(this);
		mUserDao = mDaoSession.getDao(UserInfo.class);
	}

	public void login(UserInfo account) {
		if (account != null) {
			this.mCurrentAccount = account;

			UserInfo userInfo = queryUserInfoById(account.getUserId());
			if (userInfo == null) {
				userInfo = account;
			} else {
				userInfo.setName(account.getName());
				userInfo.setSessionKey(account.getSessionKey());
				userInfo.setActive(account.isActive());
			}
			try {
				mUserDao.createOrUpdate(userInfo);
			} catch (Exception ex) {
				// A database failure is only logged; the preferences below are still written and
				// the in-memory user stays set.
				Log.e(sTAG, null, ex);
			}

			SharedPreferences.Editor editor = mGlobalSharedPreferences.edit();
			editor.putLong("cur_usr_id", this.mCurrentAccount.getUserId());
			editor.putString("cur_usr_nm", this.mCurrentAccount.getName());
			editor.commit();
		}
	}

	public UserInfo queryUserInfoById(long userId) {
		try {
			List<UserInfo> list;
			list = mUserDao.queryForEq("USER_ID", userId);
			if (list != null && !list.isEmpty()) {
				return list.get(0);
			}
		} catch (SQLException ex) {
			Log.e(sTAG, "queryUserInfoById() encountered exception !", ex);
		}

		return null;
	}

	public boolean hasLogined() {
		if (mCurrentAccount == null) {
			// -1 is the fallback when no id is stored. The user counts as logged in only if a
			// matching row is found.
			long userId = mGlobalSharedPreferences.getLong("cur_usr_id", -1);
			UserInfo userInfo = queryUserInfoById(userId);
			if (userInfo != null) {
				mCurrentAccount = userInfo;
				return true;
			}
			return false;
		}
		return true;
	}

	public void logout() {
		// The stored UserInfo row is kept; only the in-memory user and the two preference keys are
		// cleared.
		this.mCurrentAccount = null;
		SharedPreferences.Editor editor = mGlobalSharedPreferences.edit();
		editor.remove("cur_usr_id");
		editor.remove("cur_usr_nm");
		editor.commit();
	}

	public UserInfo getCurrentUser() {
		return mCurrentAccount;
	}

	public Long getCurrentUserId() {
		return mCurrentAccount != null ? mCurrentAccount.getUserId() : null;
	}
}
