/*
 * Supplies CreateAddressActivity instances and fills their injected fields from a dependency graph
 * that a linker builds. attach must run before get or injectMembers, because it resolves the
 * ShoppingController binding and the BasicActivity members binding that both calls read.
 * getDependencies reports the two bindings as member-injection dependencies. injectMembers sets
 * this class's own field first, then hands the same object to the supertype binding so that
 * inherited fields are filled as well.
 */
package com.yw155.jianli.app.activity.profile;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.ShoppingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateAddressActivity$$InjectAdapter extends Binding<CreateAddressActivity> implements Provider<CreateAddressActivity>, MembersInjector<CreateAddressActivity> {
  private Binding<ShoppingController> mShoppingController;
  private Binding<BasicActivity> supertype;

  public CreateAddressActivity$$InjectAdapter() {
    // The two keys name the type for construction and for member injection, and the false flag
    // keeps the binding from being a singleton.
    super("com.yw155.jianli.app.activity.profile.CreateAddressActivity", "members/com.yw155.jianli.app.activity.profile.CreateAddressActivity", false, CreateAddressActivity.class);
  }

  @Override public void attach(Linker linker) {
    mShoppingController = (Binding<ShoppingController>) linker.requestBinding("com.yw155.jianli.controller.ShoppingController", CreateAddressActivity.class, getClass().getClassLoader());
    supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", CreateAddressActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mShoppingController);
    injectMembersBindings.add(supertype);
  }

  @Override public CreateAddressActivity get() {
    CreateAddressActivity result = new CreateAddressActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CreateAddressActivity object) {
    object.mShoppingController = mShoppingController.get();
    supertype.injectMembers(object);
  }

}
