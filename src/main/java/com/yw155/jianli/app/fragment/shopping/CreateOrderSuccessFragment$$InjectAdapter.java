package com.yw155.jianli.app.fragment.shopping;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.CmsBizProcesser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** A {@code Binder} of {@code @Inject} annotations found in com.yw155.jianli.app.fragment.shopping.CreateOrderSuccessFragment. */
public final class CreateOrderSuccessFragment$$InjectAdapter extends Binding<CreateOrderSuccessFragment> implements Provider<CreateOrderSuccessFragment>, MembersInjector<CreateOrderSuccessFragment> {
  private Binding<CmsBizProcesser> cmsBizProcesser;
  private Binding<BasicFragment> supertype;

  public CreateOrderSuccessFragment$$InjectAdapter() {
    // Keys for providing and for member-injecting this class. false means each get() builds a new
    // instance.
    super("com.yw155.jianli.app.fragment.shopping.CreateOrderSuccessFragment", "members/com.yw155.jianli.app.fragment.shopping.CreateOrderSuccessFragment", false, CreateOrderSuccessFragment.class);
  }

  /** Used internally to link bindings/providers together at run time according to their dependencies. */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    cmsBizProcesser = (Binding<CmsBizProcesser>)linker.requestBinding("com.yw155.jianli.biz.CmsBizProcesser", CreateOrderSuccessFragment.class, getClass().getClassLoader());
    // The members/ key pulls in the injection of BasicFragment's own fields.
    supertype = (Binding<BasicFragment>)linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", CreateOrderSuccessFragment.class, getClass().getClassLoader(), false, true);
  }

  /** Used internally obtain dependency information, such as for cyclical graphs. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only field dependencies are listed; the class is built with its no-argument constructor.
    injectMembersBindings.add(cmsBizProcesser);
    injectMembersBindings.add(supertype);
  }

  /** Returns a fully-initialized instance of this binding. */
  @Override public CreateOrderSuccessFragment get() {
    CreateOrderSuccessFragment result = new CreateOrderSuccessFragment();
    injectMembers(result);
    return result;
  }

  /** Injects any {@code @Inject} annotated fields in the given instance, as well as any supertypes. */
  @Override public void injectMembers(CreateOrderSuccessFragment object) {
    // This class's field is set before the supertype's fields.
    object.cmsBizProcesser = cmsBizProcesser.get();
    supertype.injectMembers(object);
  }

}
