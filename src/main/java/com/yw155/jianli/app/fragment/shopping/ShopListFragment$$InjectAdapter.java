package com.yw155.jianli.app.fragment.shopping;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.ShoppingBizProcesser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} which also acts as a {@link Provider} and {@link MembersInjector}. This
 * class injects directly to members.
 */
public final class ShopListFragment$$InjectAdapter extends Binding<ShopListFragment> implements Provider<ShopListFragment>, MembersInjector<ShopListFragment> {
  private Binding<ShoppingBizProcesser> mShoppingBizProcesser;
  private Binding<BasicFragment> supertype;

  public ShopListFragment$$InjectAdapter() {
    // Keys for providing the fragment and for injecting its members; false marks it as not a
    // singleton.
    super("com.yw155.jianli.app.fragment.shopping.ShopListFragment", "members/com.yw155.jianli.app.fragment.shopping.ShopListFragment", false, ShopListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The superclass binding is requested as members-only, so BasicFragment's own fields are
    // injected as well.
    mShoppingBizProcesser = (Binding<ShoppingBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.ShoppingBizProcesser", ShopListFragment.class, getClass().getClassLoader());
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", ShopListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for methods
   * injections and other types that must be performed on this object.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mShoppingBizProcesser);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShopListFragment get() {
    // Built with the no-argument constructor, then filled in the same way as App.inject.
    ShopListFragment result = new ShopListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShopListFragment object) {
    // This class's field is set first, then the BasicFragment fields.
    object.mShoppingBizProcesser = mShoppingBizProcesser.get();
    supertype.injectMembers(object);
  }

}
