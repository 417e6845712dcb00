/*
 * Supplies the singleton CmsBizProcesser to the Dagger graph. attach() resolves the
 * AbstractBizProcesser members binding. get() builds the object with its no-argument constructor
 * and then hands it to that binding, since CmsBizProcesser declares no injected fields itself.
 */
package com.yw155.jianli.biz;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link CmsBizProcesser}'s injectable members.
 */
public final class CmsBizProcesser$$InjectAdapter extends
		Binding<CmsBizProcesser> implements Provider<CmsBizProcesser>,
		MembersInjector<CmsBizProcesser> {
	private Binding<AbstractBizProcesser> supertype;

	public CmsBizProcesser$$InjectAdapter() {
		super("com.yw155.jianli.biz.CmsBizProcesser",
				"members/com.yw155.jianli.biz.CmsBizProcesser", true,
				CmsBizProcesser.class);
	}

	@Override
	public void attach(Linker linker) {
		supertype = (Binding<AbstractBizProcesser>) linker.requestBinding(
				"members/com.yw155.jianli.biz.AbstractBizProcesser",
				CmsBizProcesser.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Lists the supertype as a members dependency, so the linker includes it alongside this
		// binding.
		injectMembersBindings.add(supertype);
	}

	@Override
	public CmsBizProcesser get() {
		CmsBizProcesser result = new CmsBizProcesser();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(CmsBizProcesser object) {
		supertype.injectMembers(object);
	}
}
