/*
 * Tells Dagger how to build a DiningShopDetailActivity and fill its injected fields. attach looks
 * up a DiningController binding and the member binding of BasicActivity by their string keys, and
 * getDependencies reports both. get builds the activity and hands it to injectMembers, which sets
 * diningController and then lets the supertype binding fill inherited members. attach must run
 * before get or injectMembers, because both bindings are null until then.
 */
package com.yw155.jianli.app.activity.dining;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.DiningController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates DiningShopDetailActivity and injects its members.
 */
public final class DiningShopDetailActivity$$InjectAdapter extends Binding<DiningShopDetailActivity> implements Provider<DiningShopDetailActivity>, MembersInjector<DiningShopDetailActivity> {
    private Binding<DiningController> diningController;
    private Binding<BasicActivity> supertype;

    public DiningShopDetailActivity$$InjectAdapter() {
        // The plain class name is the key for providing the activity, and the "members/" key is
        // for injecting an existing one; false marks it as not a singleton, so each get returns a
        // new activity.
        super("com.yw155.jianli.app.activity.dining.DiningShopDetailActivity", "members/com.yw155.jianli.app.activity.dining.DiningShopDetailActivity", false, DiningShopDetailActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        diningController = (Binding<DiningController>) linker.requestBinding("com.yw155.jianli.controller.DiningController", DiningShopDetailActivity.class, getClass().getClassLoader());
        // The "members/" key asks only for BasicActivity's member injector, not for a way to
        // construct a BasicActivity.
        supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", DiningShopDetailActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members set and none into getBindings, since the no-arg constructor in
        // get needs no injected arguments.
        injectMembersBindings.add(diningController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DiningShopDetailActivity get() {
        DiningShopDetailActivity result = new DiningShopDetailActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DiningShopDetailActivity object) {
        object.diningController = diningController.get();
        // Inherited members are filled after this class's own field, on the same object.
        supertype.injectMembers(object);
    }
}
