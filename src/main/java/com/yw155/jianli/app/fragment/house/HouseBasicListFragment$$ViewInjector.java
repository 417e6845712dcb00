/*
 * Binds the list, the pull-to-refresh layout and the five filter spinners of
 * HouseBasicListFragment's layout to its fields by id, and nulls those fields again in reset.
 */
package com.yw155.jianli.app.fragment.house;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class HouseBasicListFragment$$ViewInjector {
  /**
   * HouseBasicListFragment.onCreateView calls this through ButterKnife.inject right after
   * inflating, so every field is set before listeners are attached. All five spinner ids must
   * exist even when the fragment hides the recency and mianji spinners; a missing id fails with
   * the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.house.HouseBasicListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_house_list, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mLytPtr'");
    target.mLytPtr = (uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.spi_area, "field 'spinnerArea'");
    target.spinnerArea = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spi_price, "field 'spinnerPrice'");
    target.spinnerPrice = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spi_type, "field 'spinnerType'");
    target.spinnerType = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spi_recency, "field 'spinnerRecency'");
    target.spinnerRecency = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spi_mianji, "field 'spinnerMianji'");
    target.spinnerMianji = (android.widget.Spinner) view;
  }

  /**
   * Nulls every bound field so the fragment no longer refers to the views of the destroyed layout.
   */
  public static void reset(com.yw155.jianli.app.fragment.house.HouseBasicListFragment target) {
    target.mListView = null;
    target.mLytPtr = null;
    target.spinnerArea = null;
    target.spinnerPrice = null;
    target.spinnerType = null;
    target.spinnerRecency = null;
    target.spinnerMianji = null;
  }
}
