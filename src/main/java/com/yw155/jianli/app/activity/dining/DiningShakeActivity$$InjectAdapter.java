/*
 * Creates and injects DiningShakeActivity for Dagger. attach looks up two bindings, the
 * DiningController and the members-only BasicActivity binding. injectMembers assigns the
 * controller field and then lets the supertype binding fill the inherited fields; get does the
 * same on a freshly constructed activity. Both need attach to have run first, since the binding
 * fields are null until then.
 */
package com.yw155.jianli.app.activity.dining;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.DiningController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DiningShakeActivity$$InjectAdapter extends Binding<DiningShakeActivity> implements Provider<DiningShakeActivity>, MembersInjector<DiningShakeActivity> {
  private Binding<DiningController> mDiningController;
  private Binding<BasicActivity> supertype;

  public DiningShakeActivity$$InjectAdapter() {
    super("com.yw155.jianli.app.activity.dining.DiningShakeActivity", "members/com.yw155.jianli.app.activity.dining.DiningShakeActivity", false, DiningShakeActivity.class);
  }

  @Override public void attach(Linker linker) {
    mDiningController = (Binding<DiningController>)linker.requestBinding("com.yw155.jianli.controller.DiningController", DiningShakeActivity.class, getClass().getClassLoader());
    supertype = (Binding<BasicActivity>)linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", DiningShakeActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings stays empty: construction needs nothing, and only the injected fields have
   * dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDiningController);
    injectMembersBindings.add(supertype);
  }

  @Override public DiningShakeActivity get() {
    DiningShakeActivity result = new DiningShakeActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DiningShakeActivity object) {
    object.mDiningController = mDiningController.get();
    supertype.injectMembers(object);
  }

}
