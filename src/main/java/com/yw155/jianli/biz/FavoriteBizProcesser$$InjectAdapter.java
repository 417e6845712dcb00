package com.yw155.jianli.biz;

import com.yw155.jianli.database.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides FavoriteBizProcesser as a singleton. It injects the DaoSession field directly, not
 * through a superclass binding.
 */
public final class FavoriteBizProcesser$$InjectAdapter extends Binding<FavoriteBizProcesser> implements Provider<FavoriteBizProcesser>, MembersInjector<FavoriteBizProcesser>
{
  private Binding<DaoSession> mDaoSession;

  public FavoriteBizProcesser$$InjectAdapter()
  {
    super("com.yw155.jianli.biz.FavoriteBizProcesser", "members/com.yw155.jianli.biz.FavoriteBizProcesser", true, com.yw155.jianli.biz.FavoriteBizProcesser.class);
  }

  /**
   * Used internally by ObjectGraphs to inject dependencies of linked bindings.
   */
  @Override
  public void attach(Linker linker)
  {
    // The DaoSession key is a plain provide key, not a members key, because the field takes a
    // DaoSession instance.
    mDaoSession = (Binding<DaoSession>)linker.requestBinding("com.yw155.jianli.database.DaoSession", com.yw155.jianli.biz.FavoriteBizProcesser.class, getClass().getClassLoader());
  }

  /**
   * Used by ObjectGraphs to enumerate the transitive dependencies of this instance.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(mDaoSession);
  }

  /**
   * Creates the graph of objects for com.yw155.jianli.biz.FavoriteBizProcesser.
   */
  @Override
  public FavoriteBizProcesser get()
  {
    // The constructor has already injected itself through App and opened the DAO. injectMembers
    // then assigns mDaoSession once more, but mFavDao keeps the DAO it got during construction.
    FavoriteBizProcesser result = new FavoriteBizProcesser();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any @Inject fields and methods in the given graph of objects.
   */
  @Override
  public void injectMembers(FavoriteBizProcesser object)
  {
    object.mDaoSession = mDaoSession.get();
  }
}
