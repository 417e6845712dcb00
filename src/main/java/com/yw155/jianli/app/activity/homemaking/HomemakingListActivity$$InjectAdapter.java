/*
 * Dagger binding that creates HomemakingListActivity instances and fills their injected fields.
 * attach must run first to resolve both bindings. get then builds the activity with its
 * no-argument constructor and passes it to injectMembers, which sets the controller and lets the
 * BasicActivity members binding handle the superclass. Both bindings are reported only as
 * members-injection dependencies, because construction itself needs nothing.
 */
package com.yw155.jianli.app.activity.homemaking;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.HomemakingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HomemakingListActivity$$InjectAdapter extends Binding<HomemakingListActivity> implements Provider<HomemakingListActivity>, MembersInjector<HomemakingListActivity> {
  private Binding<HomemakingController> mHomemakingController;

  private Binding<BasicActivity> supertype;

  public HomemakingListActivity$$InjectAdapter() {
    // The first key serves requests for the activity as a value and the second serves members-only
    // injection. false marks it as not a singleton, so each get yields a new activity.
    super("com.yw155.jianli.app.activity.homemaking.HomemakingListActivity", "members/com.yw155.jianli.app.activity.homemaking.HomemakingListActivity", false, HomemakingListActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mHomemakingController = (Binding<HomemakingController>) linker.requestBinding("com.yw155.jianli.controller.HomemakingController", HomemakingListActivity.class, getClass().getClassLoader());
    supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", HomemakingListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mHomemakingController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HomemakingListActivity get() {
    HomemakingListActivity result = new HomemakingListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HomemakingListActivity object) {
    // Both bindings are null until attach has run, so calling this earlier throws.
    object.mHomemakingController = mHomemakingController.get();
    supertype.injectMembers(object);
  }

}
