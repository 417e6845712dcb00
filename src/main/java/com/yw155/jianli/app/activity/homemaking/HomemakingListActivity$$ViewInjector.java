/*
 * Binds the activity's three view fields to views found by id in its layout, and clears them
 * again. inject looks each id up on the source through the finder and casts the result to the
 * field's type. reset sets the same fields back to null.
 */
package com.yw155.jianli.app.activity.homemaking;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class HomemakingListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HomemakingListActivity target, Object source) {
    View view;
    // The quoted text names the field in the error that findRequiredView raises when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mLytPtr'");
    target.mLytPtr = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rg_category, "field 'mRadioGroupCategory'");
    target.mRadioGroupCategory = (RadioGroup) view;
  }

  public static void reset(HomemakingListActivity target) {
    target.mListView = null;
    target.mLytPtr = null;
    target.mRadioGroupCategory = null;
  }
}
