/*
 * Binds the eight views of one order-history row to a ViewHolder's fields. inject finds each id in
 * the row view and casts it to the field's type, failing with the quoted field name if an id is
 * missing. reset sets the same eight fields to null. The ViewHolder calls this from its
 * constructor once per inflated row, and the adapter then reuses that holder for every order the
 * row shows.
 */
package com.yw155.jianli.app.activity.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class HistoryOrderActivity$HistoryListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryOrderActivity.HistoryListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'txtTotalPrice'");
    target.txtTotalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'txtOrderNumber'");
    target.txtOrderNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_created_time, "field 'txtOrderCreatedTime'");
    target.txtOrderCreatedTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'txtTel'");
    target.txtTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'txtAddr'");
    target.txtAddr = (TextView) view;
    // The goods area must be a LinearLayout, since the adapter clears and refills its child rows
    // for each order.
    view = finder.findRequiredView(source, R.id.lyt_goods_list_area, "field 'lytGoodsListArea'");
    target.lytGoodsListArea = (LinearLayout) view;
  }

  public static void reset(HistoryOrderActivity.HistoryListAdapter.ViewHolder target) {
    target.imgIcon = null;
    target.txtTotalPrice = null;
    target.txtOrderNumber = null;
    target.txtOrderCreatedTime = null;
    target.txtName = null;
    target.txtTel = null;
    target.txtAddr = null;
    target.lytGoodsListArea = null;
  }
}
