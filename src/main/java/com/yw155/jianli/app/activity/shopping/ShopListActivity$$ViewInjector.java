package com.yw155.jianli.app.activity.shopping;

import android.view.View;
import android.widget.TabHost;

import butterknife.ButterKnife;

/**
 * Factory class used by ButterKnife to generate the code responsible for injecting views into
 * {@link com.yw155.jianli.app.activity.shopping.ShopListActivity}. This should not be
 * referenced by your code! Instead, use {@link butterknife.ButterKnife#inject(Object)}. If this
 * class is not generated, try a clean build.
 */
public class ShopListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.shopping.ShopListActivity target, Object source) {
        View view;
        // The tab host is optional. If the layout lacks it, the field becomes null instead of the
        // injection failing.
        view = finder.findOptionalView(source, android.R.id.tabhost);
        target.mTabHost = (TabHost) view;
    }

    /**
     * Drops the view reference.
     */
    public static void reset(com.yw155.jianli.app.activity.shopping.ShopListActivity target) {
        target.mTabHost = null;
    }
}
