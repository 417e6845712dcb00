package com.yw155.jianli.biz;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides DiningBizProcesser as a singleton. It calls the no-argument constructor, then fills the
 * fields that AbstractBizProcesser declares for injection.
 */
public final class DiningBizProcesser$$InjectAdapter extends Binding<DiningBizProcesser> implements Provider<DiningBizProcesser>, MembersInjector<DiningBizProcesser>
{
  private Binding<AbstractBizProcesser> supertype;

  public DiningBizProcesser$$InjectAdapter()
  {
    super("com.yw155.jianli.biz.DiningBizProcesser", "members/com.yw155.jianli.biz.DiningBizProcesser", true, com.yw155.jianli.biz.DiningBizProcesser.class);
  }

  /**
   * Used internally by ObjectGraphs to inject dependencies of linked bindings.
   */
  @Override
  public void attach(Linker linker)
  {
    // Asks for the members binding of the superclass, since this class declares no injected fields
    // of its own.
    supertype = (Binding<AbstractBizProcesser>)linker.requestBinding("members/com.yw155.jianli.biz.AbstractBizProcesser", com.yw155.jianli.biz.DiningBizProcesser.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used by ObjectGraphs to enumerate the transitive dependencies of this instance.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Only a members dependency is listed, because the constructor takes no arguments.
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates the graph of objects for com.yw155.jianli.biz.DiningBizProcesser.
   */
  @Override
  public DiningBizProcesser get()
  {
    DiningBizProcesser result = new DiningBizProcesser();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any @Inject fields and methods in the given graph of objects.
   */
  @Override
  public void injectMembers(DiningBizProcesser object)
  {
    supertype.injectMembers(object);
  }
}
