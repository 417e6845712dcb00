/*
 * Binds YwNumberPicker's value TextView from the source and routes clicks on both
 * btn_widget_np_subtract and btn_widget_np_and to buttonOnClick, which tells them apart by view
 * id. Each lookup uses findRequiredView, so a layout lacking any of the three ids fails at
 * injection.
 */
package com.yw155.jianli.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class YwNumberPicker$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YwNumberPicker target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_widget_np_value, "field 'txtValue'");
    target.txtValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_widget_np_subtract, "method 'buttonOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.buttonOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_widget_np_and, "method 'buttonOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.buttonOnClick(p0);
        }
      });
  }

  /**
   * Only txtValue is cleared; the click listeners attached in inject stay on the buttons.
   */
  public static void reset(YwNumberPicker target) {
    target.txtValue = null;
  }
}
