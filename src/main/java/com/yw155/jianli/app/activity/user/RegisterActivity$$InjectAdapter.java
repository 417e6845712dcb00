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
public final class RegisterActivity$$InjectAdapter extends Binding<RegisterActivity>
		implements Provider<RegisterActivity>, MembersInjector<RegisterActivity> {
	/**
	 * Here the account manager is lazy and the processor is direct, the reverse of the login
	 * screen's adapter.
	 */
	private Binding<Lazy<AppAccountManager>> mAccountManager;
	private Binding<AccountProcesser> mAccountProcesser;
	private Binding<BasicActivity> supertype;

	public RegisterActivity$$InjectAdapter() {
		// Provide key and members key for this type. False means not a singleton, so each get()
		// builds a new instance.
		super("com.yw155.jianli.app.activity.user.RegisterActivity", "members/com.yw155.jianli.app.activity.user.RegisterActivity", false, RegisterActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The Lazy binding defers creating the account manager until its first get(), which
		// happens after a successful registration.
		mAccountManager = (Binding<Lazy<AppAccountManager>>)linker.requestBinding("dagger.Lazy<com.yw155.jianli.biz.AppAccountManager>", RegisterActivity.class, getClass().getClassLoader());
		mAccountProcesser = (Binding<AccountProcesser>)linker.requestBinding("com.yw155.jianli.biz.AccountProcesser", RegisterActivity.class, getClass().getClassLoader());
		supertype = (Binding<BasicActivity>)linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", RegisterActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally gather all dependencies of the given binding.
	 * @param getBindings the target set for requested bindings in {@link #get}
	 * @param injectMembersBindings the target set for requested {@link #injectMembers} 
	 * bindings.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mAccountManager);
		injectMembersBindings.add(mAccountProcesser);
		// Every dependency goes into the members set. get() uses only the no-arg constructor.
		injectMembersBindings.add(supertype);
	}

	@Override
	public RegisterActivity get() {
		RegisterActivity result = new RegisterActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(RegisterActivity object) {
		object.mAccountManager = mAccountManager.get();
		object.mAccountProcesser = mAccountProcesser.get();
		// This class's fields are set first, then BasicActivity's.
		supertype.injectMembers(object);
	}

}
