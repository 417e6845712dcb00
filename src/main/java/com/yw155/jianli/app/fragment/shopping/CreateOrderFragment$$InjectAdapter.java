/*
 * Builds CreateOrderFragment instances for Dagger's runtime linker and fills in their injected
 * fields. attach resolves four bindings by their key strings. getDependencies reports those
 * bindings so the linker can link them. get and injectMembers then read from them, so attach must
 * run before either is called. The three service fields are set directly, and the rest of the
 * injection is delegated to BasicFragment's members binding.
 */
package com.yw155.jianli.app.fragment.shopping;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.CmsBizProcesser;
import com.yw155.jianli.controller.ShoppingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding} for {@link CreateOrderFragment}.
 */
public final class CreateOrderFragment$$InjectAdapter extends Binding<CreateOrderFragment>
    implements Provider<CreateOrderFragment>, MembersInjector<CreateOrderFragment> {
  private Binding<ShoppingController> mShoppingController;
  private Binding<CmsBizProcesser> mCmsBizProcesser;
  private Binding<AppAccountManager> mAccountManager;
  private Binding<BasicFragment> supertype;

  /**
   * The first key serves get() and the "members/" key serves injectMembers(). The false flag marks
   * the binding as not a singleton, so each get() builds a new fragment.
   */
  public CreateOrderFragment$$InjectAdapter() {
    super("com.yw155.jianli.app.fragment.shopping.CreateOrderFragment", "members/com.yw155.jianli.app.fragment.shopping.CreateOrderFragment", false, CreateOrderFragment.class);
  }

  @Override public void attach(Linker linker) {
    mShoppingController = (Binding<ShoppingController>) linker.requestBinding("com.yw155.jianli.controller.ShoppingController", CreateOrderFragment.class, getClass().getClassLoader());
    mCmsBizProcesser = (Binding<CmsBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.CmsBizProcesser", CreateOrderFragment.class, getClass().getClassLoader());
    mAccountManager = (Binding<AppAccountManager>) linker.requestBinding("com.yw155.jianli.biz.AppAccountManager", CreateOrderFragment.class, getClass().getClassLoader());
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", CreateOrderFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All four bindings go into the members set because they are used only for field injection; the
   * no-argument constructor needs none of them.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mShoppingController);
    injectMembersBindings.add(mCmsBizProcesser);
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(supertype);
  }

  @Override public CreateOrderFragment get() {
    CreateOrderFragment result = new CreateOrderFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CreateOrderFragment object) {
    object.mShoppingController = mShoppingController.get();
    object.mCmsBizProcesser = mCmsBizProcesser.get();
    object.mAccountManager = mAccountManager.get();
    // Runs after the subclass fields are set, so BasicFragment's own injected fields are filled as
    // well.
    supertype.injectMembers(object);
  }

}
