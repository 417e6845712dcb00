/*
 * Binds the image view and six text views of a ShouFangHouseListAdapter row to its ViewHolder, and
 * nulls them all again in reset. The adapter relies on inject having set every field before it
 * loads an image or sets any text.
 */
package com.yw155.jianli.app.fragment.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class ShouFangHouseListAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ShouFangHouseListAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field name in the message. The
    // cast to ImageView also fails if that id points at another kind of view.
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quyu, "field 'txtQuYu'");
    target.txtQuYu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mianji, "field 'txtMianJi'");
    target.txtMianJi = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'txtHuXing'");
    target.txtHuXing = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'txtPrice'");
    target.txtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'txtTime'");
    target.txtTime = (TextView) view;
  }

  /**
   * Nulls every field, the image view included, so the holder no longer refers to the row's views.
   */
  public static void reset(ShouFangHouseListAdapter.ViewHolder target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtQuYu = null;
    target.txtMianJi = null;
    target.txtHuXing = null;
    target.txtPrice = null;
    target.txtTime = null;
  }
}
