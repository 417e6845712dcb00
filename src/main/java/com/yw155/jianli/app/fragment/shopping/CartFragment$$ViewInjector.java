/*
 * Binds CartFragment's three view fields to the views with matching ids under source, casting each
 * one to the field's type. findRequiredView fails, naming the field in its message, when an id is
 * missing. reset nulls the same fields so the fragment stops holding the views.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class CartFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.shopping.CartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cart_total, "field 'mTxtCartTotal'");
    target.mTxtCartTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_cart, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mLytPtr'");
    target.mLytPtr = (PullToRefreshLayout) view;
  }

  public static void reset(com.yw155.jianli.app.fragment.shopping.CartFragment target) {
    target.mTxtCartTotal = null;
    target.mListView = null;
    target.mLytPtr = null;
  }
}
