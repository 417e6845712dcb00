/*
 * Binds the goods-detail layout's banner, text, web and favourite-button views into
 * GoodsDetailFragment. It also routes clicks on the favourite and add-to-cart buttons to the
 * fragment's onButtonClicked. inject stops with an error on any missing id.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;
import com.yw155.jianli.widget.BannerView;

public class GoodsDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.shopping.GoodsDetailFragment target, Object source) {
    View view;
    // The description string names the field, so a missing view produces a readable error.
    view = finder.findRequiredView(source, R.id.bv_banner, "field 'mBanner'");
    target.mBanner = (BannerView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTxtName'");
    target.mTxtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sold, "field 'mTxtSold'");
    target.mTxtSold = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTxtPrice'");
    target.mTxtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_market_price, "field 'mTxtMarketPrice'");
    target.mTxtMarketPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.wv_desc, "field 'mWebDesc'");
    target.mWebDesc = (WebView) view;
    // One lookup serves both the mBtnFavorite field and the click listener for onButtonClicked.
    view = finder.findRequiredView(source, R.id.btn_favorite, "field 'mBtnFavorite' and method 'onButtonClicked'");
    target.mBtnFavorite = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
    // The cart button is only wired for clicks; onButtonClicked tells the two buttons apart by
    // view id.
    view = finder.findRequiredView(source, R.id.btn_add_in_cart, "method 'onButtonClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners set in inject stay on their views.
   */
  public static void reset(com.yw155.jianli.app.fragment.shopping.GoodsDetailFragment target) {
    target.mBanner = null;
    target.mTxtName = null;
    target.mTxtSold = null;
    target.mTxtPrice = null;
    target.mTxtMarketPrice = null;
    target.mWebDesc = null;
    target.mBtnFavorite = null;
  }
}
