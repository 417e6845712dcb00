/*
 * Wires RetrievePwdActivity into Dagger 1's object graph. attach asks the linker for three
 * bindings: the lazy AppAccountManager, the AccountProcesser and the members of BasicActivity.
 * getDependencies reports all three as members-injection dependencies. injectMembers fills the
 * activity's two fields and then hands the same object to the BasicActivity binding so the
 * superclass fields are filled too, while get builds a new activity and injects it. attach must
 * run before get or injectMembers, because the binding fields stay null until then.
 */
package com.yw155.jianli.app.activity.user;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.AccountProcesser;
import com.yw155.jianli.biz.AppAccountManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RetrievePwdActivity$$InjectAdapter extends Binding<RetrievePwdActivity> implements Provider<RetrievePwdActivity>, MembersInjector<RetrievePwdActivity> {
  private Binding<Lazy<AppAccountManager>> mAccountManager;
  private Binding<AccountProcesser> mAccountProcesser;
  private Binding<BasicActivity> supertype;

  public RetrievePwdActivity$$InjectAdapter() {
    // The first key names the binding that provides the activity and the second the binding that
    // only injects an existing one; false marks it as not a singleton.
    super("com.yw155.jianli.app.activity.user.RetrievePwdActivity", "members/com.yw155.jianli.app.activity.user.RetrievePwdActivity", false, RetrievePwdActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mAccountManager = (Binding<Lazy<AppAccountManager>>) linker.requestBinding("dagger.Lazy<com.yw155.jianli.biz.AppAccountManager>", RetrievePwdActivity.class, getClass().getClassLoader());
    mAccountProcesser = (Binding<AccountProcesser>) linker.requestBinding("com.yw155.jianli.biz.AccountProcesser", RetrievePwdActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for BasicActivity's field injection, not for a way to construct
    // it, which is all that is needed to chain injection up the class hierarchy.
    supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", RetrievePwdActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(mAccountProcesser);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RetrievePwdActivity get() {
    RetrievePwdActivity result = new RetrievePwdActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RetrievePwdActivity object) {
    // The Lazy wrapper itself is stored, so AppAccountManager is not created until the activity
    // first calls get on it.
    object.mAccountManager = mAccountManager.get();
    object.mAccountProcesser = mAccountProcesser.get();
    supertype.injectMembers(object);
  }

}
