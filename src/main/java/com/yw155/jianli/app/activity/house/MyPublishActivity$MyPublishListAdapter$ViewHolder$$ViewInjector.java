/*
 * Fills a list row's ViewHolder from the row view: the title, status, type and time views are each
 * found by id as required views and cast to TextView, and reset nulls all four.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class MyPublishActivity$MyPublishListAdapter$ViewHolder$$ViewInjector {
  /**
   * Called from the ViewHolder constructor with the inflated row as source, once for each new row
   * view; recycled rows keep their holder through the view tag.
   */
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.MyPublishActivity.MyPublishListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'txtTitle'");
      target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'txtStatus'");
      target.txtStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'txtType'");
      target.txtType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'txtTime'");
      target.txtTime = (TextView) view;
  }

  public static void reset(com.yw155.jianli.app.activity.house.MyPublishActivity.MyPublishListAdapter.ViewHolder target) {
    target.txtTitle = null;
    target.txtStatus = null;
    target.txtType = null;
    target.txtTime = null;
  }
}
