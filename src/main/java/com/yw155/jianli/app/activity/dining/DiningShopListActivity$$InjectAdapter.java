/*
 * Supplies Dagger with a way to create a DiningShopListActivity and fill its injected field.
 * attach looks up two bindings: the DiningController binding and the member-injection binding of
 * BasicActivity. injectMembers sets diningController and then lets the BasicActivity binding fill
 * the superclass's fields. get makes a new instance with the no-argument constructor and injects
 * it. attach must run first, because both binding fields are null until it does.
 */
package com.yw155.jianli.app.activity.dining;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.DiningController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DiningShopListActivity$$InjectAdapter extends Binding<DiningShopListActivity> implements Provider<DiningShopListActivity>, MembersInjector<DiningShopListActivity> {
  private Binding<DiningController> diningController;
  private Binding<BasicActivity> supertype;

  public DiningShopListActivity$$InjectAdapter() {
    // The first key is the one used to provide the activity and the "members/" key is the one used
    // only to inject its fields; false means it is not a singleton, so each get() makes a new
    // activity.
    super("com.yw155.jianli.app.activity.dining.DiningShopListActivity", "members/com.yw155.jianli.app.activity.dining.DiningShopListActivity", false, DiningShopListActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    diningController = (Binding<DiningController>) linker.requestBinding("com.yw155.jianli.controller.DiningController", DiningShopListActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of BasicActivity, never for a way to
    // construct it.
    supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", DiningShopListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed as member-injection dependencies only, since get() uses the no-argument
    // constructor and so leaves getBindings empty.
    injectMembersBindings.add(diningController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DiningShopListActivity get() {
    DiningShopListActivity result = new DiningShopListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DiningShopListActivity object) {
    object.diningController = diningController.get();
    // Runs after the subclass field is set, so BasicActivity's own injected members are filled on
    // the same object.
    supertype.injectMembers(object);
  }

}
