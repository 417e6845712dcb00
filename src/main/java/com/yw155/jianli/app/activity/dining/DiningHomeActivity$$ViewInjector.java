/*
 * Binds DiningHomeActivity's views after its layout is set. The banner view goes into mBannerView,
 * and the shake, nearby-food and nearby-take-away buttons each get a click listener. Each listener
 * calls onButtonClick with the clicked view, which then switches on that view's ID.
 * findRequiredView fails if any of these IDs is missing from source.
 */
package com.yw155.jianli.app.activity.dining;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;
import com.yw155.jianli.widget.BannerView;

public class DiningHomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiningHomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bv_banner, "field 'mBannerView'");
    target.mBannerView = (BannerView) view;

    view = finder.findRequiredView(source, R.id.btn_shake, "method 'onButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_nearby_food, "method 'onButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_nearby_take_away, "method 'onButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onButtonClick(p0);
        }
      });
  }

  /**
   * Clears only the field; the click listeners set in inject stay on their views.
   */
  public static void reset(DiningHomeActivity target) {
    target.mBannerView = null;
  }
}
