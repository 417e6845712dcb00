/*
 * Fills a food row holder's icon, name and price fields from the row view given as source. The
 * holder's constructor reaches it through ButterKnife.inject(this, view) once for each newly
 * inflated row, and reset nulls the same three fields.
 */
package com.yw155.jianli.app.activity.dining;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class DiningShopDetailActivity$FoodListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, DiningShopDetailActivity.FoodListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
    target.imgIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'txtPrice'");
    target.txtPrice = (android.widget.TextView) view;
  }

  public static void reset(DiningShopDetailActivity.FoodListAdapter.ViewHolder target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtPrice = null;
  }
}
