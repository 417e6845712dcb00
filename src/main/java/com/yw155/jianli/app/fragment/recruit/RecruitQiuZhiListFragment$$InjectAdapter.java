/*
 * Dagger 1 binding for RecruitQiuZhiListFragment. attach looks up the RecruitController binding
 * and the BasicFragment members binding, and getDependencies reports both for member injection.
 * get builds the fragment with its no-argument constructor and then calls injectMembers.
 * injectMembers sets recruitController and passes the object on to the superclass binding. attach
 * must run before get or injectMembers.
 */
package com.yw155.jianli.app.fragment.recruit;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.controller.RecruitController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RecruitQiuZhiListFragment$$InjectAdapter extends Binding<RecruitQiuZhiListFragment> implements Provider<RecruitQiuZhiListFragment>, MembersInjector<RecruitQiuZhiListFragment> {
  private Binding<RecruitController> recruitController;
  private Binding<BasicFragment> supertype;

  public RecruitQiuZhiListFragment$$InjectAdapter() {
    super("com.yw155.jianli.app.fragment.recruit.RecruitQiuZhiListFragment", "members/com.yw155.jianli.app.fragment.recruit.RecruitQiuZhiListFragment", false, RecruitQiuZhiListFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the controller's class name with no qualifier, so whatever binding the graph
    // holds for that type is used.
    recruitController = (Binding<RecruitController>) linker.requestBinding("com.yw155.jianli.controller.RecruitController", RecruitQiuZhiListFragment.class, getClass().getClassLoader());
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", RecruitQiuZhiListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(recruitController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RecruitQiuZhiListFragment get() {
    RecruitQiuZhiListFragment result = new RecruitQiuZhiListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecruitQiuZhiListFragment object) {
    object.recruitController = recruitController.get();
    // The superclass fields are filled after this class's field, on the same object.
    supertype.injectMembers(object);
  }

}
