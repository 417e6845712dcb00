/*
 * Dagger binding that creates a HomeFragment and fills its injected fields. attach looks up the
 * bindings for AppAccountManager, CmsBizProcesser and BasicFragment's members by key.
 * injectMembers copies the first two into the fragment, then passes it to the supertype binding.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.yw155.jianli.app.fragment;

import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.CmsBizProcesser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for the {@link com.yw155.jianli.app.fragment.HomeFragment} class.
 */
public final class HomeFragment$$InjectAdapter extends Binding<HomeFragment> implements Provider<HomeFragment>, MembersInjector<HomeFragment> {
    private Binding<AppAccountManager> mAccountManager;
    private Binding<CmsBizProcesser> mCmsBizProcesser;
    private Binding<BasicFragment> supertype;

    public HomeFragment$$InjectAdapter() {
        // The first two arguments are the keys for providing and for member injection; false marks
        // the binding as not a singleton, so each get builds a new fragment.
        super("com.yw155.jianli.app.fragment.HomeFragment", "members/com.yw155.jianli.app.fragment.HomeFragment", false, HomeFragment.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        mAccountManager = (Binding<AppAccountManager>) linker.requestBinding("com.yw155.jianli.biz.AppAccountManager", HomeFragment.class, HomeFragment$$InjectAdapter.class.getClassLoader());
        mCmsBizProcesser = (Binding<CmsBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.CmsBizProcesser", HomeFragment.class, HomeFragment$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", HomeFragment.class, HomeFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings are member-injection dependencies; construction needs none because
        // the constructor takes no arguments.
        injectMembersBindings.add(mAccountManager);
        injectMembersBindings.add(mCmsBizProcesser);
        injectMembersBindings.add(supertype);
    }

    @Override
    public HomeFragment get() {
        HomeFragment result = new HomeFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HomeFragment object) {
        object.mAccountManager = mAccountManager.get();
        object.mCmsBizProcesser = mCmsBizProcesser.get();
        // This runs after the fields are set, so BasicFragment's own injections, if any, are
        // applied as well.
        supertype.injectMembers(object);
    }

}
