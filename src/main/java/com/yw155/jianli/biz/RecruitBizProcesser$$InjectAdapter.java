package com.yw155.jianli.biz;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that builds RecruitBizProcesser and injects the members declared on
 * AbstractBizProcesser. It serves as both the provider and the members injector.
 */
public final class RecruitBizProcesser$$InjectAdapter extends Binding<RecruitBizProcesser>
		implements Provider<RecruitBizProcesser>, MembersInjector<RecruitBizProcesser> {
	private Binding<AbstractBizProcesser> supertype;

	public RecruitBizProcesser$$InjectAdapter() {
		super("com.yw155.jianli.biz.RecruitBizProcesser", "members/com.yw155.jianli.biz.RecruitBizProcesser", true,
				RecruitBizProcesser.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		// Asks for the superclass's members-only binding. The "members/" prefix selects field
		// injection rather than a provider.
		supertype = (Binding<AbstractBizProcesser>) linker.requestBinding(
				"members/com.yw155.jianli.biz.AbstractBizProcesser", RecruitBizProcesser.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical
	 * graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Listing the superclass binding here lets the graph link it and check it for cycles.
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully injected instance. This method has the same contract
	 * as {@code javax.inject.Provider.get()}.
	 */
	@Override
	public RecruitBizProcesser get() {
		// The object is constructed first and injected afterwards, so injected fields are unset
		// inside the constructor.
		RecruitBizProcesser result = new RecruitBizProcesser();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects the members of the given instance. This method has the same contract
	 * as {@code dagger.MembersInjector.injectMembers(T)}.
	 */
	@Override
	public void injectMembers(RecruitBizProcesser object) {
		supertype.injectMembers(object);
	}
}
