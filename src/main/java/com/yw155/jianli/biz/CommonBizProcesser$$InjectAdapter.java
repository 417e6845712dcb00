/*
 * Supplies the singleton CommonBizProcesser to the Dagger graph and injects its inherited members.
 * attach() must run before get() or injectMembers(), because both delegate to the
 * AbstractBizProcesser members binding it resolves. The constructor passes the provide key, the
 * members key and true for singleton.
 */
package com.yw155.jianli.biz;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link CommonBizProcesser}'s injectable members.
 */
public final class CommonBizProcesser$$InjectAdapter extends
		Binding<CommonBizProcesser> implements Provider<CommonBizProcesser>,
		MembersInjector<CommonBizProcesser> {
	private Binding<AbstractBizProcesser> supertype;

	public CommonBizProcesser$$InjectAdapter() {
		super("com.yw155.jianli.biz.CommonBizProcesser",
				"members/com.yw155.jianli.biz.CommonBizProcesser", true,
				CommonBizProcesser.class);
	}

	@Override
	public void attach(Linker linker) {
		supertype = (Binding<AbstractBizProcesser>) linker.requestBinding(
				"members/com.yw155.jianli.biz.AbstractBizProcesser",
				CommonBizProcesser.class, getClass().getClassLoader(), false,
				true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

	@Override
	public CommonBizProcesser get() {
		// The no-argument constructor runs before injection, so injected superclass fields are
		// unset inside it.
		CommonBizProcesser result = new CommonBizProcesser();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(CommonBizProcesser object) {
		supertype.injectMembers(object);
	}
}
