/*
 * Supplies GoodsDetailFragment instances to the Dagger object graph and fills their injected
 * fields. attach asks the Linker for four bindings: the shopping processor, the shopping
 * controller, the favourite processor and the BasicFragment members binding. getDependencies
 * reports all four as members-injection dependencies. get constructs a fragment and passes it to
 * injectMembers, which copies each bound value into the matching package-visible field. attach
 * must run before get or injectMembers, since the binding fields are null until then.
 */
package com.yw155.jianli.app.fragment.shopping;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.biz.ShoppingBizProcesser;
import com.yw155.jianli.controller.ShoppingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** A {@code Binder} of {@code @Inject} annotations found in com.yw155.jianli.app.fragment.shopping.GoodsDetailFragment. */
public final class GoodsDetailFragment$$InjectAdapter extends Binding<GoodsDetailFragment> implements Provider<GoodsDetailFragment>, MembersInjector<GoodsDetailFragment> {
  private Binding<ShoppingBizProcesser> mShoppingBizProcesser;
  private Binding<ShoppingController> mShoppingController;
  private Binding<FavoriteBizProcesser> favoriteBizProcesser;
  private Binding<BasicFragment> supertype;

  public GoodsDetailFragment$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key; false marks the
    // binding as not a singleton.
    super("com.yw155.jianli.app.fragment.shopping.GoodsDetailFragment", "members/com.yw155.jianli.app.fragment.shopping.GoodsDetailFragment", false, GoodsDetailFragment.class);
  }

  /** Used internally to link bindings/providers together at run time according to their dependencies. */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mShoppingBizProcesser = (Binding<ShoppingBizProcesser>)linker.requestBinding("com.yw155.jianli.biz.ShoppingBizProcesser", GoodsDetailFragment.class, getClass().getClassLoader());
    mShoppingController = (Binding<ShoppingController>)linker.requestBinding("com.yw155.jianli.controller.ShoppingController", GoodsDetailFragment.class, getClass().getClassLoader());
    favoriteBizProcesser = (Binding<FavoriteBizProcesser>)linker.requestBinding("com.yw155.jianli.biz.FavoriteBizProcesser", GoodsDetailFragment.class, getClass().getClassLoader());
    // The two flags let BasicFragment have no injectable members of its own and exempt this
    // binding from unused-binding checks.
    supertype = (Binding<BasicFragment>)linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", GoodsDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  /** Used internally obtain dependency information, such as for cyclical graphs. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mShoppingBizProcesser);
    injectMembersBindings.add(mShoppingController);
    injectMembersBindings.add(favoriteBizProcesser);
    injectMembersBindings.add(supertype);
  }

  /** Returns a fully-initialized instance of this binding. */
  @Override public GoodsDetailFragment get() {
    GoodsDetailFragment result = new GoodsDetailFragment();
    injectMembers(result);
    return result;
  }

  /** Injects any {@code @Inject} annotated fields in the given instance, as well as any supertypes. */
  @Override public void injectMembers(GoodsDetailFragment object) {
    object.mShoppingBizProcesser = mShoppingBizProcesser.get();
    object.mShoppingController = mShoppingController.get();
    object.favoriteBizProcesser = favoriteBizProcesser.get();
    // Runs after this class's three fields are set, so BasicFragment's own fields are filled last.
    supertype.injectMembers(object);
  }

}
