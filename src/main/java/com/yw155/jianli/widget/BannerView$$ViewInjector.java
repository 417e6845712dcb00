/*
 * Finds BannerView's ViewFlipper and PageIndicator by id within source and casts them into its
 * package-visible fields; reset sets both back to null.
 */
package com.yw155.jianli.widget;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class BannerView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BannerView target, Object source) {
    View view;
    // The description string names the field in ButterKnife's error when the view is missing.
    view = finder.findRequiredView(source, R.id.vf_banner, "field 'mViewFlipper'");
    target.mViewFlipper = (ViewFlipper) view;
    view = finder.findRequiredView(source, R.id.pi_banner_pager, "field 'mPageIndicator'");
    target.mPageIndicator = (PageIndicator) view;
  }

  public static void reset(BannerView target) {
    target.mViewFlipper = null;
    target.mPageIndicator = null;
  }
}
