/*
 * Binds the banner and grid views of a HomeFragment by id from a source view, and reset sets both
 * fields back to null. findRequiredView fails with the field name in its message when an id is
 * missing, so the layout must contain both views.
 */
package com.yw155.jianli.app.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;
import com.yw155.jianli.widget.BannerView;

/**
 * Binds the views of {@link HomeFragment} annotated with {@code @InjectView}.
 */
public class HomeFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bv_banner, "field 'mBannerView'");
    target.mBannerView = (BannerView) view;
    view = finder.findRequiredView(source, R.id.gv_main_grid, "field 'mGridView'");
    target.mGridView = (GridView) view;
  }

  public static void reset(HomeFragment target) {
    target.mBannerView = null;
    target.mGridView = null;
  }

}
