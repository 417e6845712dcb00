/*
 * Supplies and fills HouseDetailChuZuActivity for Dagger. attach looks up the bindings for its two
 * injected fields and for the BasicActivity members, getDependencies reports them, and
 * injectMembers copies their values in. attach must run before get or injectMembers, since the
 * Binding fields stay null until then.
 */
package com.yw155.jianli.app.activity.house;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.controller.HouseController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding representing an injection site.
 */
public final class HouseDetailChuZuActivity$$InjectAdapter extends Binding<HouseDetailChuZuActivity>
    implements Provider<HouseDetailChuZuActivity>, MembersInjector<HouseDetailChuZuActivity> {
  private Binding<HouseController> houseController;
  private Binding<FavoriteBizProcesser> favoriteBizProcesser;
  private Binding<BasicActivity> supertype;

  public HouseDetailChuZuActivity$$InjectAdapter() {
    // Registers both the provide key and the members key for the activity. The false marks it as
    // not a singleton, so each get call builds a new instance.
    super("com.yw155.jianli.app.activity.house.HouseDetailChuZuActivity", "members/com.yw155.jianli.app.activity.house.HouseDetailChuZuActivity", false, HouseDetailChuZuActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    houseController = (Binding<HouseController>) linker.requestBinding("com.yw155.jianli.controller.HouseController", HouseDetailChuZuActivity.class, getClass().getClassLoader());
    favoriteBizProcesser = (Binding<FavoriteBizProcesser>) linker.requestBinding("com.yw155.jianli.biz.FavoriteBizProcesser", HouseDetailChuZuActivity.class, getClass().getClassLoader());
    // The members key asks only for BasicActivity's field injection, not for a way to construct
    // it. The last two arguments allow that class to have no injected members and mark the request
    // as library-level.
    supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", HouseDetailChuZuActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(houseController);
    injectMembersBindings.add(favoriteBizProcesser);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HouseDetailChuZuActivity get() {
    HouseDetailChuZuActivity result = new HouseDetailChuZuActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HouseDetailChuZuActivity object) {
    object.houseController = houseController.get();
    object.favoriteBizProcesser = favoriteBizProcesser.get();
    // Delegating last means BasicActivity's own injected fields are filled after this class's two
    // fields.
    supertype.injectMembers(object);
  }

}
