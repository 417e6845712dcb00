/*
 * Binds the history screen's list view and pull-to-refresh layout to the activity's fields,
 * failing with the quoted field name if either id is absent. reset sets both fields back to null.
 */
package com.yw155.jianli.app.activity.shopping;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class HistoryOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mLytPtr'");
    target.mLytPtr = (PullToRefreshLayout) view;
  }

  public static void reset(HistoryOrderActivity target) {
    target.mListView = null;
    target.mLytPtr = null;
  }
}
