/*
 * Binds the ten text fields of the sale detail screen to views found by id in the given source,
 * and clears them in reset. Each lookup throws, naming the quoted field, if the id is absent. Each
 * cast throws if the view is not a TextView.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class HouseDetailMaiFangActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.HouseDetailMaiFangActivity target, Object source) {
    View view;
    // The layout the activity has set must contain every id used here, since none of the lookups
    // is optional.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTxtName'");
    target.mTxtName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTxtTime'");
    target.mTxtTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTxtPrice'");
    target.mTxtPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quyu, "field 'mTxtQuyu'");
    target.mTxtQuyu = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'mTxtHuxing'");
    target.mTxtHuxing = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_chanquan, "field 'mTxtChanQuan'");
    target.mTxtChanQuan = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mianji, "field 'mTxtMianJi'");
    target.mTxtMianJi = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'mTxtContactName'");
    target.mTxtContactName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact_tel, "field 'mTxtContactTel'");
    target.mTxtContactTel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yaoqiu, "field 'mTxtYaoQiu'");
    target.mTxtYaoQiu = (android.widget.TextView) view;
  }

  /**
   * Leaves every bound field null, so code running after reset must not touch these views until
   * inject runs again.
   */
  public static void reset(com.yw155.jianli.app.activity.house.HouseDetailMaiFangActivity target) {
    target.mTxtName = null;
    target.mTxtTime = null;
    target.mTxtPrice = null;
    target.mTxtQuyu = null;
    target.mTxtHuxing = null;
    target.mTxtChanQuan = null;
    target.mTxtMianJi = null;
    target.mTxtContactName = null;
    target.mTxtContactTel = null;
    target.mTxtYaoQiu = null;
  }
}
