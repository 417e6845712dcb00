/*
 * Fills a cart row's ViewHolder with its icon, name, shop name, price and quantity picker, looking
 * up each view by id inside source and casting it to the field's type. The description string
 * passed with each lookup names the field for the error raised when that id is absent. reset
 * clears all five references.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;
import com.yw155.jianli.widget.YwNumberPicker;

public class CartFragment$CartListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.shopping.CartFragment.CartListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'txtShopName'");
    target.txtShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'txtPrice'");
    target.txtPrice = (TextView) view;
    // npNumber is package-private in ViewHolder, and this class can still assign it because it
    // shares that package.
    view = finder.findRequiredView(source, R.id.np_number, "field 'npNumber'");
    target.npNumber = (YwNumberPicker) view;
  }

  public static void reset(com.yw155.jianli.app.fragment.shopping.CartFragment.CartListAdapter.ViewHolder target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtShopName = null;
    target.txtPrice = null;
    target.npNumber = null;
  }
}
