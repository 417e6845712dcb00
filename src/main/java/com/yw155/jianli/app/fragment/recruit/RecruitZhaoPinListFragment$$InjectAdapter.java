/*
 * Builds and fills RecruitZhaoPinListFragment for Dagger. attach must run first, because it looks
 * up the bindings for RecruitController and for BasicFragment's members. get and injectMembers
 * then use those bindings. A new fragment gets its recruitController field set first, and the
 * injection for BasicFragment's own fields runs after that. getDependencies reports both bindings
 * as needed only for member injection, so a graph check can see them.
 */
package com.yw155.jianli.app.fragment.recruit;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.controller.RecruitController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RecruitZhaoPinListFragment$$InjectAdapter
        extends Binding<RecruitZhaoPinListFragment>
        implements Provider<RecruitZhaoPinListFragment>, MembersInjector<RecruitZhaoPinListFragment> {
    private Binding<RecruitController> recruitController;
    private Binding<BasicFragment> supertype;

    public RecruitZhaoPinListFragment$$InjectAdapter() {
        // The first key is used when the fragment itself is requested, the second when only its
        // fields are filled. false marks the binding as not a singleton, so each get call makes a
        // new fragment.
        super("com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment",
                "members/com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment",
                false, com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        recruitController = (Binding<RecruitController>) linker.requestBinding(
                "com.yw155.jianli.controller.RecruitController",
                com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment.class,
                getClass().getClassLoader());
        // The supertype is requested by its members key, so the fields declared in BasicFragment
        // are filled by that class's own binding.
        supertype = (Binding<BasicFragment>) linker.requestBinding(
                "members/com.yw155.jianli.app.fragment.BasicFragment",
                com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the member set and none into getBindings, because the no-argument
        // constructor needs no dependencies.
        injectMembersBindings.add(recruitController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment get() {
        com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment result =
                new com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.yw155.jianli.app.fragment.recruit.RecruitZhaoPinListFragment object) {
        object.recruitController = recruitController.get();
        // This runs after the subclass field is set.
        supertype.injectMembers(object);
    }
}
