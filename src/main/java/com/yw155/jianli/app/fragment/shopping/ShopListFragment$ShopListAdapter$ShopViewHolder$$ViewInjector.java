/*
 * Fills the five views of one shop row (icon, name, area, description and imgAuth) from a row view
 * by id, and reset clears the same five fields.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class ShopListFragment$ShopListAdapter$ShopViewHolder$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in the ShopViewHolder constructor, with the freshly
   * inflated row as source; every lookup is required, so a missing id fails here instead of
   * leaving a null field behind.
   */
  public static void inject(ButterKnife.Finder finder, final ShopListFragment.ShopListAdapter.ShopViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'txtAddr'");
    target.txtAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'txtDesc'");
    target.txtDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'imgAuth'");
    target.imgAuth = (ImageView) view;
  }

  public static void reset(ShopListFragment.ShopListAdapter.ShopViewHolder target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtAddr = null;
    target.txtDesc = null;
    target.imgAuth = null;
  }
}
