/*
 * Lets Dagger create and fill ShopListActivity. attach must run first, because it resolves the
 * ShoppingController binding and the members-only binding of BasicActivity, and both fields stay
 * null until then. get builds the activity with its no-argument constructor and passes it to
 * injectMembers. injectMembers sets the controller field and then lets the supertype binding fill
 * the inherited fields.
 */
package com.yw155.jianli.app.activity.shopping;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.ShoppingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to use for ShopListActivity injections.
 */
public final class ShopListActivity$$InjectAdapter extends Binding<ShopListActivity> implements Provider<ShopListActivity>, MembersInjector<ShopListActivity> {
    private Binding<ShoppingController> mShoppingController;
    private Binding<BasicActivity> supertype;

    public ShopListActivity$$InjectAdapter() {
        super("com.yw155.jianli.app.activity.shopping.ShopListActivity", "members/com.yw155.jianli.app.activity.shopping.ShopListActivity", false, ShopListActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mShoppingController = (Binding<ShoppingController>) linker.requestBinding("com.yw155.jianli.controller.ShoppingController", ShopListActivity.class, getClass().getClassLoader());
        // The members/ key asks only for BasicActivity's field injection, not for a way to
        // construct it.
        supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", ShopListActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only members bindings are reported, since get needs nothing to construct the activity.
        injectMembersBindings.add(mShoppingController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ShopListActivity get() {
        ShopListActivity result = new ShopListActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShopListActivity object) {
        object.mShoppingController = mShoppingController.get();
        supertype.injectMembers(object);
    }

}
