/*
 * Binds the activity's three view fields by id, using a ButterKnife finder over the given source.
 * inject casts each found view to the field's type, and findRequiredView fails with the quoted
 * field name if an id is absent. reset sets all three fields back to null.
 */
package com.yw155.jianli.app.activity.dining;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class DiningShopListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiningShopListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_shop_list, "field 'mListView'");
    target.mListView = (ListView) view;

    view = finder.findRequiredView(source, R.id.spi_spinner, "field 'spinner'");
    target.spinner = (Spinner) view;

    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mLytPtr'");
    target.mLytPtr = (PullToRefreshLayout) view;
  }

  /**
   * Clears the same three fields that inject sets, so the activity no longer holds those views.
   */
  public static void reset(DiningShopListActivity target) {
    target.mListView = null;
    target.spinner = null;
    target.mLytPtr = null;
  }
}
