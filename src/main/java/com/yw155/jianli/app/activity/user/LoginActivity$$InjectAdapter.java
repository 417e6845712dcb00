package com.yw155.jianli.app.activity.user;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.AccountProcesser;
import com.yw155.jianli.biz.AppAccountManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's inject() method.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity>
		implements Provider<LoginActivity>, MembersInjector<LoginActivity> {
	/**
	 * Filled from the object graph: the account manager, a lazy account processor, and the base
	 * class's own injections.
	 */
	private Binding<AppAccountManager> mAccountManager;
	private Binding<Lazy<AccountProcesser>> mAccountProcesser;
	private Binding<BasicActivity> supertype;

	public LoginActivity$$InjectAdapter() {
		// Provide key and members key for this type. False means not a singleton, so each get()
		// builds a new instance.
		super("com.yw155.jianli.app.activity.user.LoginActivity", "members/com.yw155.jianli.app.activity.user.LoginActivity", false, LoginActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		mAccountManager = (Binding<AppAccountManager>)linker.requestBinding("com.yw155.jianli.biz.AppAccountManager", LoginActivity.class, getClass().getClassLoader());
		// This requests the Lazy binding, so the processor itself is created only on the first
		// get(). login() makes that call on a worker thread.
		mAccountProcesser = (Binding<Lazy<AccountProcesser>>)linker.requestBinding("dagger.Lazy<com.yw155.jianli.biz.AccountProcesser>", LoginActivity.class, getClass().getClassLoader());
		supertype = (Binding<BasicActivity>)linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally gather all dependencies of the given binding.
	 * @param getBindings the target set for requested bindings in {@link #get}
	 * @param injectMembersBindings the target set for requested {@link #injectMembers} 
	 * bindings.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every dependency goes into the members set. get() needs nothing beyond the no-arg
		// constructor.
		injectMembersBindings.add(mAccountManager);
		injectMembersBindings.add(mAccountProcesser);
		injectMembersBindings.add(supertype);
	}

	@Override
	public LoginActivity get() {
		LoginActivity result = new LoginActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(LoginActivity object) {
		// This class's fields are set first, then BasicActivity's.
		object.mAccountManager = mAccountManager.get();
		object.mAccountProcesser = mAccountProcesser.get();
		supertype.injectMembers(object);
	}

}
