package com.yw155.jianli.app.fragment.house;

import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.controller.HouseController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the fields and methods of {@link
 * com.yw155.jianli.app.fragment.house.HouseBasicListFragment} to the objects needed to inject it.
 *
 * <p>This class is an implementation detail of Dagger, and should not be referenced by client code.
 */
public final class HouseBasicListFragment$$InjectAdapter extends Binding<HouseBasicListFragment>
        implements MembersInjector<HouseBasicListFragment> {
  /**
   * Dagger binding for HouseBasicListFragment's injected fields and those of its BasicFragment
   * supertype.
   */
  private Binding<HouseController> houseController;
  private Binding<BasicFragment> supertype;

  public HouseBasicListFragment$$InjectAdapter() {
    // Members-only binding: it has no provide key and is not a singleton, so it can fill fields
    // but not construct the fragment.
    super(null, "members/com.yw155.jianli.app.fragment.house.HouseBasicListFragment", false, HouseBasicListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The supertype is requested as a library binding that need not declare injections of its own.
    houseController = (Binding<HouseController>) linker.requestBinding("com.yw155.jianli.controller.HouseController", HouseBasicListFragment.class, getClass().getClassLoader());
    supertype = (Binding<BasicFragment>) linker.requestBinding("members/com.yw155.jianli.app.fragment.BasicFragment", HouseBasicListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Other bindings injected by this binding.
   * Includes the bindings for the following members, which were also injected:
   *   {@code @Inject com.yw155.jianli.controller.HouseController houseController}
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because this binding injects fields and never creates
    // instances.
    injectMembersBindings.add(houseController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance, satisfying their
   * dependencies.
   */
  @Override public void injectMembers(HouseBasicListFragment object) {
    // The own field is set first, then BasicFragment's fields are filled through the supertype
    // binding.
    object.houseController = houseController.get();
    supertype.injectMembers(object);
  }

}
