/*
 * Binds the six views of one ChuZuHouseListAdapter row to the fields of its ViewHolder, and clears
 * those fields again in reset.
 */
package com.yw155.jianli.app.fragment.house;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class ChuZuHouseListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is looked up by id in source and cast to its field's type. findRequiredView fails
   * with the quoted field name when an id is absent, and a cast fails if the layout holds another
   * view type. ButterKnife.inject(this, v) in the ViewHolder constructor reaches this method.
   */
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.house.ChuZuHouseListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
    target.imgIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'txtAddr'");
    target.txtAddr = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhuangxiu, "field 'txtZhuangXiu'");
    target.txtZhuangXiu = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'txtHuXing'");
    target.txtHuXing = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'txtPrice'");
    target.txtPrice = (android.widget.TextView) view;
  }

  /**
   * Sets every bound field to null so the holder no longer refers to the row's views.
   */
  public static void reset(com.yw155.jianli.app.fragment.house.ChuZuHouseListAdapter.ViewHolder target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtAddr = null;
    target.txtZhuangXiu = null;
    target.txtHuXing = null;
    target.txtPrice = null;
  }
}
