/*
 * Dagger binding that creates and fills a CartFragment. attach looks up, by key, the
 * ShoppingController binding and the members binding of BasicFragment. getDependencies reports
 * both as members-injection dependencies. get builds a fragment with the no-argument constructor
 * and fills it through injectMembers. attach must run before get or injectMembers, because both
 * binding fields start out null.
 */
package com.yw155.jianli.app.fragment.shopping;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.controller.ShoppingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CartFragment$$InjectAdapter extends Binding<CartFragment> implements Provider<CartFragment>, MembersInjector<CartFragment> {
  private Binding<ShoppingController> mShoppingController;
  private Binding<BasicFragment> supertype;

  public CartFragment$$InjectAdapter() {
    // The second key, prefixed with members/, is the one used to inject fields into an existing
    // instance; the false flag marks this binding as not a singleton.
    super("com.yw155.jianli.app.fragment.shopping.CartFragment", "members/com.yw155.jianli.app.fragment.shopping.CartFragment", false, CartFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mShoppingController = (Binding<ShoppingController>) linker.requestBinding("com.yw155.jianli.controller.ShoppingController", CartFragment.class, getClass().getClassLoader());
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", CartFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mShoppingController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CartFragment get() {
    CartFragment result = new CartFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CartFragment object) {
    object.mShoppingController = mShoppingController.get();
    // The fragment's own field is set first, then the supertype binding fills the fields declared
    // in BasicFragment.
    supertype.injectMembers(object);
  }

}
