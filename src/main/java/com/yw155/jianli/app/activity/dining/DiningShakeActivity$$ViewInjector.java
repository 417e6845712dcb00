/*
 * Wires DiningShakeActivity's views after setContentView. The shake image goes to mImgShake with a
 * click listener calling onShake, and the result ViewStub goes to viewStub for later inflation.
 * findRequiredView fails if either ID is absent, and reset nulls both fields.
 */
package com.yw155.jianli.app.activity.dining;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class DiningShakeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiningShakeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_shake, "field 'mImgShake' and method 'onShake'");
    target.mImgShake = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onShake();
        }
      });
    view = finder.findRequiredView(source, R.id.vs_result, "field 'viewStub'");
    target.viewStub = (ViewStub) view;
  }

  public static void reset(DiningShakeActivity target) {
    target.mImgShake = null;
    target.viewStub = null;
  }
}
