/*
 * Binds the six text views of a MaiFangHouseListAdapter row to a ViewHolder by looking each id up
 * in the source view, and clears them again with reset. inject has to run before the adapter
 * writes any text into the holder.
 */
package com.yw155.jianli.app.fragment.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class MaiFangHouseListAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MaiFangHouseListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, and the quoted
    // field name goes into its message. A layout without any of these ids therefore fails while
    // the row is being bound, not later at setText.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quyu, "field 'txtQuYu'");
    target.txtQuYu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mianji, "field 'txtMianJi'");
    target.txtMianJi = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'txtHuXing'");
    target.txtHuXing = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'txtTime'");
    target.txtTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'txtPrice'");
    target.txtPrice = (TextView) view;
  }

  /**
   * Nulls every bound field so the holder no longer refers to the row's views; inject fills them
   * again.
   */
  public static void reset(MaiFangHouseListAdapter.ViewHolder target) {
    target.txtName = null;
    target.txtQuYu = null;
    target.txtMianJi = null;
    target.txtHuXing = null;
    target.txtTime = null;
    target.txtPrice = null;
  }
}
