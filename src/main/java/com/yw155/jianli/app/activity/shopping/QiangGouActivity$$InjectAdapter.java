/*
 * Creates QiangGouActivity instances and fills their injected fields for a Dagger object graph.
 * attach must run before get or injectMembers, because it resolves the two bindings those methods
 * read: one for the ShoppingController field and one that injects the members BasicActivity
 * declares. getDependencies reports both as members-injection dependencies so the linker can check
 * and link them.
 */
package com.yw155.jianli.app.activity.shopping;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.ShoppingController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class QiangGouActivity$$InjectAdapter extends Binding<QiangGouActivity> implements Provider<QiangGouActivity>, MembersInjector<QiangGouActivity> {
    private Binding<ShoppingController> mShoppingController;
    private Binding<BasicActivity> supertype;

    public QiangGouActivity$$InjectAdapter() {
        // Registers under the activity's provide key and its members key; the false flag marks the
        // binding as not a singleton, so each get builds a new activity.
        super("com.yw155.jianli.app.activity.shopping.QiangGouActivity", "members/com.yw155.jianli.app.activity.shopping.QiangGouActivity", false, QiangGouActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mShoppingController = (Binding<ShoppingController>) linker.requestBinding("com.yw155.jianli.controller.ShoppingController", QiangGouActivity.class, getClass().getClassLoader());
        supertype = (Binding<BasicActivity>) linker.requestBinding("members/com.yw155.jianli.app.activity.BasicActivity", QiangGouActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mShoppingController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public QiangGouActivity get() {
        QiangGouActivity result = new QiangGouActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(QiangGouActivity object) {
        object.mShoppingController = mShoppingController.get();
        // The activity's own field is set first, then the same object goes to the BasicActivity
        // binding so inherited fields are filled as well.
        supertype.injectMembers(object);
    }

}
