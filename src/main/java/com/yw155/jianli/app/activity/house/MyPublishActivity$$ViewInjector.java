/*
 * Finds MyPublishActivity's list view and pull-to-refresh layout in the source hierarchy as
 * required views and assigns them; reset sets both back to null.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class MyPublishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.yw155.jianli.app.activity.house.MyPublishActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
      target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mLytPtr'");
      target.mLytPtr = (PullToRefreshLayout) view;
  }

  /**
   * Clears both references so the activity no longer holds the views.
   */
  public static void reset(com.yw155.jianli.app.activity.house.MyPublishActivity target) {
    target.mListView = null;
    target.mLytPtr = null;
  }
}
