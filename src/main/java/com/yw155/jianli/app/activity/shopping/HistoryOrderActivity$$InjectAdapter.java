/*
 * Lets the dependency graph build and fill a HistoryOrderActivity. attach resolves a binding for
 * ShoppingController and the members binding of BasicActivity, and getDependencies reports both as
 * needed only for member injection. injectMembers sets the controller field and then runs the
 * superclass's own injection. attach must run before get or injectMembers, which read those
 * bindings.
 */
package com.yw155.jianli.app.activity.shopping;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.ShoppingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HistoryOrderActivity$$InjectAdapter extends Binding<HistoryOrderActivity>
		implements Provider<HistoryOrderActivity>, MembersInjector<HistoryOrderActivity> {
	private Binding<ShoppingController> shoppingController;
	private Binding<BasicActivity> supertype;

	public HistoryOrderActivity$$InjectAdapter() {
		// The singleton flag is false, so each request builds a new instance instead of sharing
		// one.
		super("com.yw155.jianli.app.activity.shopping.HistoryOrderActivity", "members/com.yw155.jianli.app.activity.shopping.HistoryOrderActivity", false, HistoryOrderActivity.class);
	}

	@Override 
	public void attach(Linker linker) {
		shoppingController = (Binding<ShoppingController>)linker.requestBinding("com.yw155.jianli.controller.ShoppingController", HistoryOrderActivity.class, getClass().getClassLoader());
		supertype = (Binding<BasicActivity>)linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", HistoryOrderActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(shoppingController);
		injectMembersBindings.add(supertype);
	}

	@Override
	public HistoryOrderActivity get() {
		// The activity is built with its no-argument constructor, which is why no constructor
		// dependencies are reported.
		HistoryOrderActivity result = new HistoryOrderActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(HistoryOrderActivity object) {
		object.shoppingController = shoppingController.get();
		supertype.injectMembers(object);
	}

}
