/*
 * Creates ContactFragment instances for Dagger and injects them. attach resolves the
 * CmsBizProcesser binding and the members binding of BasicFragment. getDependencies hands both
 * bindings to the linker for checking. injectMembers sets cmsBizProcesser before injecting the
 * inherited fields. get uses the no-arg constructor and is not singleton, so each call yields a
 * new fragment.
 */
package com.yw155.jianli.app.fragment.profile;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.CmsBizProcesser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ContactFragment$$InjectAdapter extends Binding<ContactFragment> implements Provider<ContactFragment>, MembersInjector<ContactFragment> {
  private Binding<CmsBizProcesser> cmsBizProcesser;
  private Binding<BasicFragment> supertype;

  public ContactFragment$$InjectAdapter() {
    super("com.yw155.jianli.app.fragment.profile.ContactFragment", "members/com.yw155.jianli.app.fragment.profile.ContactFragment", false, ContactFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    cmsBizProcesser = (Binding<CmsBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.CmsBizProcesser", ContactFragment.class, getClass().getClassLoader());
    // The false flag lets BasicFragment have no injected members of its own.
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", ContactFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cmsBizProcesser);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactFragment get() {
    ContactFragment result = new ContactFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactFragment object) {
    // attach must have run first, or this binding field is still null.
    object.cmsBizProcesser = cmsBizProcesser.get();
    supertype.injectMembers(object);
  }

}
