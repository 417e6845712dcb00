/*
 * Binds MainActivity's TabHost from android.R.id.tabhost. The lookup is optional, so a layout
 * without it leaves mTabHost null instead of failing, and reset clears it.
 */
package com.yw155.jianli.app.activity;

import android.view.View;
import android.widget.TabHost;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findOptionalView(source, android.R.id.tabhost);
    target.mTabHost = (TabHost) view;
  }
  public static void reset(MainActivity target) {
    target.mTabHost = null;
  }
}
