/*
 * Dagger 1 adapter that builds ShoppingBizProcesser with its no-argument constructor and then
 * hands member injection to the binding for AbstractBizProcesser, because the class declares no
 * injected members of its own. The linker must call attach before get or injectMembers, since the
 * superclass binding is resolved only there.
 */
package com.yw155.jianli.biz;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link ShoppingBizProcesser} instances and injects their members.
 */
public final class ShoppingBizProcesser$$InjectAdapter extends Binding<ShoppingBizProcesser> implements Provider<ShoppingBizProcesser>, MembersInjector<ShoppingBizProcesser> {
    /**
     * Null until attach runs, and both get and injectMembers dereference it.
     */
    private Binding<AbstractBizProcesser> supertype;

    public ShoppingBizProcesser$$InjectAdapter() {
        // The true flag makes this a singleton binding, matching the @Singleton on the class, and
        // the class itself is recorded as the requirer.
        super("com.yw155.jianli.biz.ShoppingBizProcesser", "members/com.yw155.jianli.biz.ShoppingBizProcesser", true, ShoppingBizProcesser.class);
    }

    /**
     * Links this binding to the members binding of the superclass.
     *
     * @param linker the linker that resolves bindings
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The false and true flags let the superclass have no injectable members and allow it to
        // be a library binding.
        supertype = (Binding<AbstractBizProcesser>) linker.requestBinding("members/com.yw155.jianli.biz.AbstractBizProcesser", ShoppingBizProcesser.class, getClass().getClassLoader(), false,
                true);
    }

    /**
     * Adds the bindings this binding depends on.
     *
     * @param getBindings bindings needed by {@link #get()}
     * @param injectMembersBindings bindings needed by {@link #injectMembers}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings stays empty because the constructor takes no arguments.
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its members.
     *
     * @return the new instance
     */
    @Override
    public ShoppingBizProcesser get() {
        ShoppingBizProcesser result = new ShoppingBizProcesser();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the superclass members of the given instance.
     *
     * @param object instance to inject
     */
    @Override
    public void injectMembers(ShoppingBizProcesser object) {
        supertype.injectMembers(object);
    }
}
