/*
 * Binds the fragment's list view and pull-to-refresh layout from an inflated view by their ids,
 * and reset clears both fields again.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class ShopListFragment$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails here instead of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final ShopListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_shop_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mLytPtr'");
    target.mLytPtr = (PullToRefreshLayout) view;
  }

  public static void reset(ShopListFragment target) {
    target.mListView = null;
    target.mLytPtr = null;
  }
}
