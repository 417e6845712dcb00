/*
 * Finds the lv_list view in source and assigns it to HouseFavoriteFragment's mListView, reporting
 * the field if the view is missing; reset sets the field back to null.
 */
package com.yw155.jianli.app.fragment.house;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class HouseFavoriteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.house.HouseFavoriteFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
  }

  public static void reset(com.yw155.jianli.app.fragment.house.HouseFavoriteFragment target) {
    target.mListView = null;
  }
}
