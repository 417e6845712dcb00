/*
 * Supplies FeedbackActivity instances and fills their injected fields. attach resolves the
 * CommonBizProcesser binding and the BasicActivity members binding from the linker, and it must
 * run before get or injectMembers, which read both. get builds a new activity and runs
 * injectMembers on it. injectMembers assigns commonBizProcesser, then lets the supertype binding
 * fill inherited fields on the same object, and getDependencies lists both bindings as
 * member-injection dependencies.
 */
package com.yw155.jianli.app.activity.profile;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.CommonBizProcesser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FeedbackActivity$$InjectAdapter extends Binding<FeedbackActivity> implements Provider<FeedbackActivity>, MembersInjector<FeedbackActivity> {
  private Binding<CommonBizProcesser> commonBizProcesser;
  private Binding<BasicActivity> supertype;

  public FeedbackActivity$$InjectAdapter() {
    // The keys identify the type for construction and for member injection, and false marks the
    // binding as not a singleton.
    super("com.yw155.jianli.app.activity.profile.FeedbackActivity", "members/com.yw155.jianli.app.activity.profile.FeedbackActivity", false, FeedbackActivity.class);
  }

  @Override public void attach(Linker linker) {
    commonBizProcesser = (Binding<CommonBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.CommonBizProcesser", FeedbackActivity.class, getClass().getClassLoader());
    supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", FeedbackActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(commonBizProcesser);
    injectMembersBindings.add(supertype);
  }

  @Override public FeedbackActivity get() {
    FeedbackActivity result = new FeedbackActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FeedbackActivity object) {
    object.commonBizProcesser = commonBizProcesser.get();
    supertype.injectMembers(object);
  }

}
