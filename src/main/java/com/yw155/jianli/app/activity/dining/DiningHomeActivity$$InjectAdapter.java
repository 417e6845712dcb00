/*
 * Supplies DiningHomeActivity to Dagger. attach resolves the DiningController binding and the
 * members-only binding of BasicActivity, and getDependencies reports both as member-injection
 * needs. injectMembers sets mDiningController, then hands the same object to the superclass
 * binding for its fields. attach must have run before get or injectMembers, because both read the
 * bindings it stores.
 */
package com.yw155.jianli.app.activity.dining;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.DiningController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DiningHomeActivity$$InjectAdapter extends Binding<DiningHomeActivity> implements Provider<DiningHomeActivity>, MembersInjector<DiningHomeActivity> {
  private Binding<DiningController> mDiningController;
  private Binding<BasicActivity> supertype;

  public DiningHomeActivity$$InjectAdapter() {
    super("com.yw155.jianli.app.activity.dining.DiningHomeActivity", "members/com.yw155.jianli.app.activity.dining.DiningHomeActivity", false, DiningHomeActivity.class);
  }

  @Override public void attach(Linker linker) {
    mDiningController = (Binding<DiningController>)linker.requestBinding("com.yw155.jianli.controller.DiningController", DiningHomeActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of BasicActivity, never for building one, so
    // this binding fills the activity's inherited fields.
    supertype = (Binding<BasicActivity>)linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", DiningHomeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDiningController);
    injectMembersBindings.add(supertype);
  }

  @Override public DiningHomeActivity get() {
    DiningHomeActivity result = new DiningHomeActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DiningHomeActivity object) {
    object.mDiningController = mDiningController.get();
    supertype.injectMembers(object);
  }

}
