/*
 * Binds the four views of one shop row to a ShopViewHolder by id: the icon image and the name,
 * address and phone texts. Each required lookup fails, naming the quoted field, if the row layout
 * lacks that id. reset sets the four fields back to null, so the holder stops holding the row's
 * views.
 */
package com.yw155.jianli.app.activity.dining;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class DiningShopListActivity$ShopListAdapter$ShopViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiningShopListActivity.ShopListAdapter.ShopViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) view;

    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_addr, "field 'txtAddr'");
    target.txtAddr = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_tel, "field 'txtTel'");
    target.txtTel = (TextView) view;
  }

  public static void reset(DiningShopListActivity.ShopListAdapter.ShopViewHolder target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtAddr = null;
    target.txtTel = null;
  }
}
