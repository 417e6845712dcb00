/*
 * Builds and fills a ShopDetailFragment for the Dagger 1 object graph. attach() must run first: it
 * asks the Linker for bindings of the three injected services and for the members binding of
 * BasicFragment. getDependencies() reports all four as members-injection dependencies so the graph
 * can check and link them. get() builds a fresh fragment with the no-argument constructor and
 * hands it to injectMembers(), which sets the three fields and then lets the supertype binding
 * fill the fields that BasicFragment declares.
 */
package com.yw155.jianli.app.fragment.shopping;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.biz.ShoppingBizProcesser;
import com.yw155.jianli.controller.ShoppingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ShopDetailFragment$$InjectAdapter extends Binding<ShopDetailFragment> implements Provider<ShopDetailFragment>, MembersInjector<ShopDetailFragment> {
  /**
   * Filled by attach() and null before it runs, so get() or injectMembers() called earlier would
   * fail.
   */
  private Binding<ShoppingBizProcesser> mShoppingBizProcesser;
  private Binding<ShoppingController> mShoppingController;
  private Binding<FavoriteBizProcesser> favoriteBizProcesser;
  private Binding<BasicFragment> supertype;

  public ShopDetailFragment$$InjectAdapter() {
    // The first key is for providing the type and the "members/" key is for injecting into an
    // existing instance; false marks the binding as not a singleton.
    super("com.yw155.jianli.app.fragment.shopping.ShopDetailFragment", "members/com.yw155.jianli.app.fragment.shopping.ShopDetailFragment", false, ShopDetailFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mShoppingBizProcesser = (Binding<ShoppingBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.ShoppingBizProcesser", ShopDetailFragment.class, getClass().getClassLoader());
    mShoppingController = (Binding<ShoppingController>) linker.requestBinding("com.yw155.jianli.controller.ShoppingController", ShopDetailFragment.class, getClass().getClassLoader());
    favoriteBizProcesser = (Binding<FavoriteBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.FavoriteBizProcesser", ShopDetailFragment.class, getClass().getClassLoader());
    // The "members/" key asks for a binding that injects BasicFragment's fields into an existing
    // object rather than constructing a BasicFragment.
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", ShopDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The fragment has no injected constructor, so every dependency goes into the members set and
    // getBindings is left untouched.
    injectMembersBindings.add(mShoppingBizProcesser);
    injectMembersBindings.add(mShoppingController);
    injectMembersBindings.add(favoriteBizProcesser);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShopDetailFragment get() {
    ShopDetailFragment result = new ShopDetailFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShopDetailFragment object) {
    object.mShoppingBizProcesser = mShoppingBizProcesser.get();
    object.mShoppingController = mShoppingController.get();
    object.favoriteBizProcesser = favoriteBizProcesser.get();
    // Runs last, so the fields declared on BasicFragment are set after this class's own three.
    supertype.injectMembers(object);
  }

}
