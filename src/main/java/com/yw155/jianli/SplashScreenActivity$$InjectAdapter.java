/*
 * Dagger 1 binding that fills SplashScreenActivity's @Inject fields. The linker first calls
 * attach(), which looks up each dependency by its key string. getDependencies() then reports those
 * bindings for graph validation, and injectMembers() copies one value from each binding into the
 * activity before handing over to BasicActivity's members binding. The fields stay null until
 * attach() has run, so get() and injectMembers() only work after linking.
 */
package com.yw155.jianli;

import android.content.SharedPreferences;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.VersionUpdater;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding representing a constructor with ({@code @Inject}) annotated
 * constructor for field or method injections.
 */
public final class SplashScreenActivity$$InjectAdapter extends Binding<SplashScreenActivity>
    implements Provider<SplashScreenActivity>, MembersInjector<SplashScreenActivity> {
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<Lazy<VersionUpdater>> mVersionUpdater;
  private Binding<AppAccountManager> mAccountManager;
  private Binding<BasicActivity> supertype;

  public SplashScreenActivity$$InjectAdapter() {
    // Passes the provide key, the members-only key ("members/" prefix), false for not a singleton,
    // and the class. Because it is not a singleton, each get() builds a new activity.
    super("com.yw155.jianli.SplashScreenActivity", "members/com.yw155.jianli.SplashScreenActivity", false, SplashScreenActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies (includes edeps and sdeps).
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SplashScreenActivity.class, getClass().getClassLoader());
    // The key is Lazy<VersionUpdater>, so the updater is created only when the activity calls
    // mVersionUpdater.get().
    mVersionUpdater = (Binding<Lazy<VersionUpdater>>) linker.requestBinding("dagger.Lazy<com.yw155.jianli.biz.VersionUpdater>", SplashScreenActivity.class, getClass().getClassLoader());
    mAccountManager = (Binding<AppAccountManager>) linker.requestBinding("com.yw155.jianli.biz.AppAccountManager", SplashScreenActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for the superclass's field injection, not for a way to
    // construct a BasicActivity.
    supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", SplashScreenActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies (includes edeps and sdeps).
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into injectMembersBindings and none into getBindings, because construction takes
    // no arguments.
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(mVersionUpdater);
    injectMembersBindings.add(mAccountManager);
    injectMembersBindings.add(supertype);
  }

  @Override public SplashScreenActivity get() {
    // Uses the no-argument constructor. In practice Android creates the activity itself and
    // reaches injectMembers through App.inject().
    SplashScreenActivity result = new SplashScreenActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SplashScreenActivity object) {
    object.sharedPreferences = sharedPreferences.get();
    object.mVersionUpdater = mVersionUpdater.get();
    object.mAccountManager = mAccountManager.get();
    // This class's fields are filled first, then the superclass's.
    supertype.injectMembers(object);
  }

}
