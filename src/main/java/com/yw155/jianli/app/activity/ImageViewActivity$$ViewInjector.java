/*
 * Binds ImageViewActivity's pager, footer and page label to their views by ID, and clears them
 * again. inject fills the three fields and reset sets them back to null.
 */
package com.yw155.jianli.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;
import com.yw155.jianli.widget.HackyViewPager;

public class ImageViewActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these IDs fails here. The quoted text
   * names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final ImageViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_img_view_pager, "field 'vpImageViewPager'");
    target.vpImageViewPager = (HackyViewPager) view;
    view = finder.findRequiredView(source, R.id.lyt_footer, "field 'lytFooter'");
    target.lytFooter = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_pager, "field 'tvPager'");
    target.tvPager = (TextView) view;
  }
  public static void reset(ImageViewActivity target) {
    target.vpImageViewPager = null;
    target.lytFooter = null;
    target.tvPager = null;
  }
}
