package com.yw155.jianli.biz;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that builds HouseBizProcesser and injects the members declared on AbstractBizProcesser.
 * It is both the provider and the members injector for the class.
 */
public final class HouseBizProcesser$$InjectAdapter extends Binding<HouseBizProcesser>
		implements Provider<HouseBizProcesser>, MembersInjector<HouseBizProcesser> {
	private Binding<AbstractBizProcesser> supertype;

	public HouseBizProcesser$$InjectAdapter() {
		super("com.yw155.jianli.biz.HouseBizProcesser", "members/com.yw155.jianli.biz.HouseBizProcesser", true,
				HouseBizProcesser.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		// Asks for the superclass's members-only binding. The "members/" key prefix selects field
		// injection rather than a provider of that type.
		supertype = (Binding<AbstractBizProcesser>) linker.requestBinding(
				"members/com.yw155.jianli.biz.AbstractBizProcesser", HouseBizProcesser.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical
	 * graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// The superclass binding is listed as a members-injection dependency, so it is linked and
		// checked in the graph.
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully injected instance. This method has the same contract
	 * as {@code javax.inject.Provider.get()}.
	 */
	@Override
	public HouseBizProcesser get() {
		// The object is constructed first and injected afterwards, so injected fields are not yet
		// set while the constructor runs.
		HouseBizProcesser result = new HouseBizProcesser();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects the members of the given instance. This method has the same contract
	 * as {@code dagger.MembersInjector.injectMembers(T)}.
	 */
	@Override
	public void injectMembers(HouseBizProcesser object) {
		supertype.injectMembers(object);
	}
}
