/*
 * Fills a shop row holder's icon, name, address, description and verification badge views from an
 * inflated shop row. reset sets all five fields back to null.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class ShoppingFavFragment$ShopViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment.ShopViewHolder target, Object source) {
		View view;
		// Shop rows use iv_item_icon, while goods rows use iv_goods_icon, so each holder must be
		// bound against its own layout.
		view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
		target.imgIcon = (ImageView)view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
		target.txtName = (TextView)view;
		view = finder.findRequiredView(source, R.id.tv_addr, "field 'txtAddr'");
		target.txtAddr = (TextView)view;
		view = finder.findRequiredView(source, R.id.tv_desc, "field 'txtDesc'");
		target.txtDesc = (TextView)view;
		// imgAuth is required like the other views, so a shop layout without iv_auth cannot be
		// bound.
		view = finder.findRequiredView(source, R.id.iv_auth, "field 'imgAuth'");
		target.imgAuth = (ImageView)view;
	}
  public static void reset(com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment.ShopViewHolder target) {
		target.imgIcon = null;
		target.txtName = null;
		target.txtAddr = null;
		target.txtDesc = null;
		target.imgAuth = null;
	}
}
