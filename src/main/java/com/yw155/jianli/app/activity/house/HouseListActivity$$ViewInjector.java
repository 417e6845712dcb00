/*
 * Copies the optional tab host view into the activity's field on injection, and clears that field
 * again on reset.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;
import android.widget.TabHost;

import butterknife.ButterKnife;

public class HouseListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.HouseListActivity target, Object source) {
    View view;
    // This lookup is optional, so a layout without this id yields null instead of failing.
    view = finder.findOptionalView(source, android.R.id.tabhost);
    target.mTabHost = (android.widget.TabHost) view;
  }

  public static void reset(com.yw155.jianli.app.activity.house.HouseListActivity target) {
    target.mTabHost = null;
  }
}
