/*
 * Binds and clears the four views of one cart row for
 * CreateOrderFragment.CartListAdapter.ViewHolder, using ids from the row layout that getView
 * inflates. inject runs once for each newly inflated row, when its holder is built.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class CreateOrderFragment$CartListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.shopping.CreateOrderFragment.CartListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'txtPrice'");
    target.txtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'txtNumber'");
    target.txtNumber = (TextView) view;
  }

  /**
   * Clears the holder's four view references without touching the views themselves.
   */
  public static void reset(com.yw155.jianli.app.fragment.shopping.CreateOrderFragment.CartListAdapter.ViewHolder target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtPrice = null;
    target.txtNumber = null;
  }
}
