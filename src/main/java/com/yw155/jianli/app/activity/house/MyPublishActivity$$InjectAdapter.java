/*
 * Dagger binding that builds and fills MyPublishActivity. attach requests bindings for
 * AppAccountManager, AccountProcesser and BasicActivity's member injector, and getDependencies
 * reports all three as member-injection dependencies. injectMembers assigns the two fields and
 * then lets the superclass binding fill the inherited ones. get creates a new activity and injects
 * it, so attach must have run first.
 */
package com.yw155.jianli.app.activity.house;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.AccountProcesser;
import com.yw155.jianli.biz.AppAccountManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MyPublishActivity$$InjectAdapter extends Binding<MyPublishActivity> implements Provider<MyPublishActivity>, MembersInjector<MyPublishActivity> {
  private Binding<AppAccountManager> mAccountManager;
  private Binding<AccountProcesser> accountProcesser;
  private Binding<BasicActivity> supertype;

  public MyPublishActivity$$InjectAdapter() {
    // Not a singleton: each get call constructs a new activity.
    super("com.yw155.jianli.app.activity.house.MyPublishActivity", "members/com.yw155.jianli.app.activity.house.MyPublishActivity", false, MyPublishActivity.class);
  }

  @Override public void attach(Linker linker) {
    mAccountManager = (Binding<AppAccountManager>) linker.requestBinding("com.yw155.jianli.biz.AppAccountManager", MyPublishActivity.class, getClass().getClassLoader());
    accountProcesser = (Binding<AccountProcesser>) linker.requestBinding("com.yw155.jianli.biz.AccountProcesser", MyPublishActivity.class, getClass().getClassLoader());
    supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", MyPublishActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(accountProcesser);
    injectMembersBindings.add(supertype);
  }

  @Override public MyPublishActivity get() {
    MyPublishActivity result = new MyPublishActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MyPublishActivity object) {
    object.mAccountManager = mAccountManager.get();
    object.accountProcesser = accountProcesser.get();
    // Inherited fields are filled after this class's own two fields, through the member-only
    // binding requested with the "members/" key in attach.
    supertype.injectMembers(object);
  }
}
