package com.yw155.jianli.biz;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides HomemakingBizProcesser as a singleton. It builds it with the no-argument constructor,
 * then runs the superclass's member injection.
 */
public final class HomemakingBizProcesser$$InjectAdapter extends Binding<HomemakingBizProcesser> implements Provider<HomemakingBizProcesser>, MembersInjector<HomemakingBizProcesser>
{
  private Binding<AbstractBizProcesser> supertype;

  public HomemakingBizProcesser$$InjectAdapter()
  {
    super("com.yw155.jianli.biz.HomemakingBizProcesser", "members/com.yw155.jianli.biz.HomemakingBizProcesser", true, com.yw155.jianli.biz.HomemakingBizProcesser.class);
  }

  /**
   * Used internally by ObjectGraphs to inject dependencies of linked bindings.
   */
  @Override
  public void attach(Linker linker)
  {
    // The binding is keyed on AbstractBizProcesser members, because the fields to fill are
    // declared there.
    supertype = (Binding<AbstractBizProcesser>)linker.requestBinding("members/com.yw155.jianli.biz.AbstractBizProcesser", com.yw155.jianli.biz.HomemakingBizProcesser.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used by ObjectGraphs to enumerate the transitive dependencies of this instance.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates the graph of objects for com.yw155.jianli.biz.HomemakingBizProcesser.
   */
  @Override
  public HomemakingBizProcesser get()
  {
    HomemakingBizProcesser result = new HomemakingBizProcesser();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any @Inject fields and methods in the given graph of objects.
   */
  @Override
  public void injectMembers(HomemakingBizProcesser object)
  {
    // Delegates entirely to the superclass binding. No fields of this class are set here.
    supertype.injectMembers(object);
  }
}
