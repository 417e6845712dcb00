/*
 * Supplies AddressListFragment instances to Dagger and fills their injected fields. attach must
 * run before the other methods. It looks up the ShoppingController binding by key, plus the
 * members binding of BasicFragment. getDependencies reports both to the linker so they can be
 * checked. get builds a fragment with the no-arg constructor and passes it to injectMembers, which
 * sets this class's own field and then hands over to the BasicFragment binding for inherited
 * fields.
 */
package com.yw155.jianli.app.fragment.profile;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.controller.ShoppingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddressListFragment$$InjectAdapter extends Binding<AddressListFragment> implements Provider<AddressListFragment>, MembersInjector<AddressListFragment> {
  private Binding<ShoppingController> mShoppingController;
  private Binding<BasicFragment> supertype;

  public AddressListFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members key; false marks the binding as
    // not singleton, so each get call builds a new fragment.
    super("com.yw155.jianli.app.fragment.profile.AddressListFragment", "members/com.yw155.jianli.app.fragment.profile.AddressListFragment", false, AddressListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mShoppingController = (Binding<ShoppingController>) linker.requestBinding("com.yw155.jianli.controller.ShoppingController", AddressListFragment.class, getClass().getClassLoader());
    // The false flag means BasicFragment need not declare any injected members of its own.
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", AddressListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mShoppingController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddressListFragment get() {
    AddressListFragment result = new AddressListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddressListFragment object) {
    // Own field first, then the inherited ones through the supertype binding; attach must have
    // run, or these binding fields are still null.
    object.mShoppingController = mShoppingController.get();
    supertype.injectMembers(object);
  }

}
