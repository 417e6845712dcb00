/*
 * Dagger 1 binding that builds ProfileFragment objects and fills their injected fields. The linker
 * first calls attach, which looks up bindings for AppAccountManager, CommonBizProcesser and the
 * BasicFragment members. getDependencies then reports all three, and get and injectMembers read
 * them, so attach must have run first. injectMembers sets the two fields and then passes the same
 * object to the superclass binding, which fills BasicFragment's own fields.
 */
package com.yw155.jianli.app.fragment.profile;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.CommonBizProcesser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> implements Provider<ProfileFragment>, MembersInjector<ProfileFragment> {
  private Binding<AppAccountManager> mAccountManager;
  private Binding<CommonBizProcesser> commonBizProcesser;
  private Binding<BasicFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // The first key is used when a whole ProfileFragment is provided. The "members/" key is used
    // when only field injection is asked for on an existing object. false marks the binding as not
    // a singleton, so each get makes a new fragment.
    super("com.yw155.jianli.app.fragment.profile.ProfileFragment", "members/com.yw155.jianli.app.fragment.profile.ProfileFragment", false, ProfileFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mAccountManager = (Binding<AppAccountManager>) linker.requestBinding("com.yw155.jianli.biz.AppAccountManager", ProfileFragment.class, getClass().getClassLoader());
    commonBizProcesser = (Binding<CommonBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.CommonBizProcesser", ProfileFragment.class, getClass().getClassLoader());
    // The superclass is requested by its members key, because only field injection is wanted from
    // it, never construction.
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the member-injection set and none into the get set, because get
    // builds the fragment with the no-argument constructor and needs nothing else.
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(commonBizProcesser);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileFragment get() {
    ProfileFragment result = new ProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileFragment object) {
    // Each field takes whatever the matching binding's get returns at this moment, so a change to
    // the graph's bindings changes what later injections receive.
    object.mAccountManager = mAccountManager.get();
    object.commonBizProcesser = commonBizProcesser.get();
    supertype.injectMembers(object);
  }

}
