/*
 * Dagger 1 adapter for VersionUpdater: get builds it with the no-argument constructor and then
 * lets the AbstractBizProcesser members binding inject the inherited fields. attach has to run
 * first, because it is where that superclass binding is fetched.
 */
package com.yw155.jianli.biz;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link VersionUpdater} instances and injects their members.
 */
public final class VersionUpdater$$InjectAdapter extends Binding<VersionUpdater> implements Provider<VersionUpdater>, MembersInjector<VersionUpdater> {
    /**
     * Stays null until attach, and injectMembers calls through it.
     */
    private Binding<AbstractBizProcesser> supertype;

    public VersionUpdater$$InjectAdapter() {
        // The true argument registers a singleton binding, in line with @Singleton on
        // VersionUpdater.
        super("com.yw155.jianli.biz.VersionUpdater", "members/com.yw155.jianli.biz.VersionUpdater", true, VersionUpdater.class);
    }

    /**
     * Links this binding to the members binding of the superclass.
     *
     * @param linker the linker that resolves bindings
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The trailing false and true mean the superclass need not have injectable members and may
        // come from a library.
        supertype = (Binding<AbstractBizProcesser>) linker.requestBinding("members/com.yw155.jianli.biz.AbstractBizProcesser", VersionUpdater.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings this binding depends on.
     *
     * @param getBindings bindings needed by {@link #get()}
     * @param injectMembersBindings bindings needed by {@link #injectMembers}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only injectMembers needs another binding, because construction uses no arguments.
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its members.
     *
     * @return the new instance
     */
    @Override
    public VersionUpdater get() {
        VersionUpdater result = new VersionUpdater();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the superclass members of the given instance.
     *
     * @param object instance to inject
     */
    @Override
    public void injectMembers(VersionUpdater object) {
        supertype.injectMembers(object);
    }
}
