/*
 * Supplies AccountProcesser instances to the Dagger object graph and fills their injected members.
 * The constructor registers a provide key, a members key and the singleton flag. attach() must run
 * first, because it resolves the AbstractBizProcesser members binding that get() and
 * injectMembers() both use. AccountProcesser declares no injected fields of its own.
 */
package com.yw155.jianli.biz;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AccountProcesser}'s injectable members.
 */
public final class AccountProcesser$$InjectAdapter extends
		Binding<AccountProcesser> implements Provider<AccountProcesser>,
		MembersInjector<AccountProcesser> {
	private Binding<AbstractBizProcesser> supertype;

	public AccountProcesser$$InjectAdapter() {
		super("com.yw155.jianli.biz.AccountProcesser",
				"members/com.yw155.jianli.biz.AccountProcesser", true,
				AccountProcesser.class);
	}

	@Override
	public void attach(Linker linker) {
		supertype = (Binding<AbstractBizProcesser>) linker.requestBinding(
				"members/com.yw155.jianli.biz.AbstractBizProcesser",
				AccountProcesser.class, getClass().getClassLoader(), false,
				true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

	@Override
	public AccountProcesser get() {
		AccountProcesser result = new AccountProcesser();
		// Members are injected after the constructor returns, so superclass fields set by
		// injection are unset inside the constructor.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(AccountProcesser object) {
		supertype.injectMembers(object);
	}
}
