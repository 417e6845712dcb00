/*
 * Fills the two injected fields of an existing AppAccountManager from the Dagger graph. It cannot
 * create instances: the provide key is null and only MembersInjector is implemented. attach() must
 * resolve the SharedPreferences and DaoSession bindings before injectMembers() reads them.
 */
package com.yw155.jianli.biz;

import android.content.SharedPreferences;

import com.yw155.jianli.database.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AppAccountManager}'s injectable members.
 */
public final class AppAccountManager$$InjectAdapter extends
		Binding<AppAccountManager> implements MembersInjector<AppAccountManager> {
	private Binding<SharedPreferences> mGlobalSharedPreferences;
	private Binding<DaoSession> mDaoSession;

	public AppAccountManager$$InjectAdapter() {
		super(null, "members/com.yw155.jianli.biz.AppAccountManager", false,
				AppAccountManager.class);
	}

	@Override
	public void attach(Linker linker) {
		mGlobalSharedPreferences = (Binding<SharedPreferences>) linker
				.requestBinding("android.content.SharedPreferences",
						AppAccountManager.class, getClass().getClassLoader());
		mDaoSession = (Binding<DaoSession>) linker.requestBinding(
				"com.yw155.jianli.database.DaoSession",
				AppAccountManager.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mGlobalSharedPreferences);
		injectMembersBindings.add(mDaoSession);
	}

	@Override
	public void injectMembers(AppAccountManager object) {
		object.mGlobalSharedPreferences = mGlobalSharedPreferences.get();
		// Assigns straight into the package-private fields, so those fields must stay non-private
		// and in this package.
		object.mDaoSession = mDaoSession.get();
	}
}
