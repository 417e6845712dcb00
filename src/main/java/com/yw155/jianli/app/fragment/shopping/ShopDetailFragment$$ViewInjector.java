/*
 * Binds the fragment's header, category and list views from an inflated layout and clears them
 * again. Each lookup goes through findOptionalView, so an id that the layout lacks leaves that
 * field null instead of failing. inject() is called once the view exists, and reset() drops every
 * reference so the fragment no longer holds views it does not own.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class ShopDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopDetailFragment target, Object source) {
    View view;
    // The cast runs after the lookup, so a view with this id but of another type throws a
    // ClassCastException.
    view = finder.findOptionalView(source, R.id.lv_goods_list);
    target.mListView = (ListView) view;
    view = finder.findOptionalView(source, R.id.ptr_layout);
    target.mLytPtr = (PullToRefreshLayout) view;
    view = finder.findOptionalView(source, R.id.rg_goods_category);
    target.mRadioGroupCategory = (RadioGroup) view;
    view = finder.findOptionalView(source, R.id.iv_item_icon);
    target.mImgIcon = (ImageView) view;
    view = finder.findOptionalView(source, R.id.tv_name);
    target.mTxtName = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_addr);
    target.mTxtAddr = (TextView) view;
    view = finder.findOptionalView(source, R.id.tv_desc);
    target.mTxtDesc = (TextView) view;
    view = finder.findOptionalView(source, R.id.iv_auth);
    target.mImgAuth = (ImageView) view;
  }

  /**
   * Sets each field that inject() assigns back to null.
   */
  public static void reset(ShopDetailFragment target) {
    target.mListView = null;
    target.mLytPtr = null;
    target.mRadioGroupCategory = null;
    target.mImgIcon = null;
    target.mTxtName = null;
    target.mTxtAddr = null;
    target.mTxtDesc = null;
    target.mImgAuth = null;
  }
}
