/*
 * Fills a goods row holder's icon, name and price views from the row view passed as source. reset
 * sets all three fields back to null.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class ShoppingFavFragment$GoodsViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment.GoodsViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_goods_icon, "field 'imgIcon'");
		target.imgIcon = (ImageView)view;
		// tv_name is searched for only inside this row's view, so the same id in the shop row
		// layout does not cause a clash.
		view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
		target.txtName = (TextView)view;
		view = finder.findRequiredView(source, R.id.tv_price, "field 'txtPrice'");
		target.txtPrice = (TextView)view;
	}
  /**
   * Clearing the fields drops the holder's references to views from the old row.
   */
  public static void reset(com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment.GoodsViewHolder target) {
		target.imgIcon = null;
		target.txtName = null;
		target.txtPrice = null;
	}
}
