/*
 * Dagger binding that creates a ShoppingFavFragment and fills in its injected members. attach asks
 * the linker for two bindings: one for the FavoriteBizProcesser field and a members-only binding
 * for BasicFragment that handles inherited fields. get builds the fragment with its no-argument
 * constructor and then calls injectMembers. injectMembers sets the processor field first and then
 * delegates to the superclass binding, so attach must have run before either get or injectMembers
 * is called.
 */
package com.yw155.jianli.app.fragment.shopping;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.FavoriteBizProcesser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ShoppingFavFragment$$InjectAdapter extends Binding<ShoppingFavFragment> implements Provider<ShoppingFavFragment>, MembersInjector<ShoppingFavFragment> {
  private Binding<FavoriteBizProcesser> favoriteBizProcesser;
  private Binding<BasicFragment> supertype;

  public ShoppingFavFragment$$InjectAdapter() {
    super("com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment", "members/com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment", false, ShoppingFavFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    favoriteBizProcesser = (Binding<FavoriteBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.FavoriteBizProcesser", ShoppingFavFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for injecting BasicFragment's fields into an existing object,
    // never for constructing a BasicFragment.
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", ShoppingFavFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed as members-injection needs only, because construction itself uses
    // the plain constructor and needs no injected values.
    injectMembersBindings.add(favoriteBizProcesser);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShoppingFavFragment get() {
    ShoppingFavFragment result = new ShoppingFavFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShoppingFavFragment object) {
    object.favoriteBizProcesser = favoriteBizProcesser.get();
    // Without this call the fields declared in BasicFragment would stay unset on the fragment.
    supertype.injectMembers(object);
  }

}
