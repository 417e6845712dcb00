/*
 * Dagger binding that creates and fills JubaoActivity. attach asks the linker for the
 * HouseController binding and for BasicActivity's member-only binding, and getDependencies reports
 * both as member-injection dependencies. injectMembers sets houseController and then lets the
 * superclass binding fill the inherited fields. get builds a new activity with the no-arg
 * constructor and injects it, so attach must run before get or injectMembers.
 */
package com.yw155.jianli.app.activity.house;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.HouseController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class JubaoActivity$$InjectAdapter extends Binding<JubaoActivity> implements Provider<JubaoActivity>, MembersInjector<JubaoActivity> {
  private Binding<HouseController> houseController;
  private Binding<BasicActivity> supertype;

  public JubaoActivity$$InjectAdapter() {
    // The provision key and the "members/" key are the keys this adapter is found under; false
    // marks it as not a singleton, so each get returns a new activity.
    super("com.yw155.jianli.app.activity.house.JubaoActivity", "members/com.yw155.jianli.app.activity.house.JubaoActivity", false, JubaoActivity.class);
  }

  @Override public void attach(Linker linker) {
    houseController = (Binding<HouseController>) linker.requestBinding("com.yw155.jianli.controller.HouseController", JubaoActivity.class, getClass().getClassLoader());
    // The "members/" key asks for BasicActivity's member injector, not for a provider that builds
    // a separate instance.
    supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", JubaoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(houseController);
    injectMembersBindings.add(supertype);
  }

  @Override public JubaoActivity get() {
    JubaoActivity result = new JubaoActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(JubaoActivity object) {
    object.houseController = houseController.get();
    supertype.injectMembers(object);
  }
}
