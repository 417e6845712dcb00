/*
 * Binds the four views of one goods list row into a ViewHolder. findRequiredView fails at once
 * when an id is missing, and the quoted field name is used in that error. reset() clears the same
 * four fields.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class ShopDetailFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopDetailFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_goods_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'txtPrice'");
    target.txtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sold, "field 'txtSold'");
    target.txtSold = (TextView) view;
  }

  public static void reset(ShopDetailFragment.ViewHolder target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtPrice = null;
    target.txtSold = null;
  }
}
