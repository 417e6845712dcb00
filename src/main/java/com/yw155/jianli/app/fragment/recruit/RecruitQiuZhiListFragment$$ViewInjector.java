/*
 * Binds the list fragment's ListView and pull-to-refresh layout by id from the inflated view, and
 * throws if either id is missing. reset nulls both fields so the fragment stops holding a view it
 * no longer shows.
 */
package com.yw155.jianli.app.fragment.recruit;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class RecruitQiuZhiListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.yw155.jianli.app.fragment.recruit.RecruitQiuZhiListFragment target, Object source) {
    View view;
    // No listeners are attached here; the fragment sets its own scroll, item-click and refresh
    // listeners on these views.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mLytPtr'");
    target.mLytPtr = (PullToRefreshLayout) view;
  }

  public static void reset(com.yw155.jianli.app.fragment.recruit.RecruitQiuZhiListFragment target) {
    target.mListView = null;
    target.mLytPtr = null;
  }
}
