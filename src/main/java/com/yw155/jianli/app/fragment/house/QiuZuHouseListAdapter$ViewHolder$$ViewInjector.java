/*
 * Binds the five text views of a QiuZuHouseListAdapter row to its ViewHolder by id, and nulls them
 * again in reset. inject has to finish before getView writes to the holder.
 */
package com.yw155.jianli.app.fragment.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class QiuZuHouseListAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final QiuZuHouseListAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required: if an id is absent, findRequiredView throws with the quoted field
    // name in the message, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'txtAddr'");
    target.txtAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhuangxiu, "field 'txtZhuangXiu'");
    target.txtZhuangXiu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'txtHuXing'");
    target.txtHuXing = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'txtTime'");
    target.txtTime = (TextView) view;
  }

  /**
   * Clears every bound field so the holder no longer refers to the row's views.
   */
  public static void reset(QiuZuHouseListAdapter.ViewHolder target) {
    target.txtName = null;
    target.txtAddr = null;
    target.txtZhuangXiu = null;
    target.txtHuXing = null;
    target.txtTime = null;
  }
}
