/*
 * Binds the optional android.R.id.tabhost view into RecruitListActivity's mTabHost through the
 * ButterKnife finder, and reset sets that field back to null.
 */
package com.yw155.jianli.app.activity.recruit;

import android.view.View;
import android.widget.TabHost;

import butterknife.ButterKnife;

public class RecruitListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecruitListActivity target, Object source) {
    View view;
    view = finder.findOptionalView(source, android.R.id.tabhost);
    target.mTabHost = (TabHost) view;
  }

  public static void reset(RecruitListActivity target) {
    target.mTabHost = null;
  }
}
