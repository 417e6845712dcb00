/*
 * Binds the rental detail screen's twelve view fields to views found by id in the given source,
 * and clears them again in reset. The activity's layout must already be set when inject runs.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class HouseDetailChuZuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.HouseDetailChuZuActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source. The quoted field description is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.bv_banner, "field 'mBanner'");
    // The cast throws ClassCastException if the layout puts a different view type under this id,
    // for example a plain View under bv_banner.
    target.mBanner = (com.yw155.jianli.widget.BannerView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTxtName'");
    target.mTxtName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTxtTime'");
    target.mTxtTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mianji, "field 'mTxtMianji'");
    target.mTxtMianji = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'mTxtHuxing'");
    target.mTxtHuxing = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhuangxiu, "field 'mTxtZhuangxiu'");
    target.mTxtZhuangxiu = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTxtPrice'");
    target.mTxtPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detai, "field 'mTxtDetail'");
    target.mTxtDetail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_house_source, "field 'mTxtSource'");
    target.mTxtSource = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_source_name, "field 'mTxtSourceName'");
    target.mTxtSourceName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTxtTel'");
    target.mTxtTel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mImgAvatar'");
    target.mImgAvatar = (android.widget.ImageView) view;
  }

  /**
   * Nulls every bound field so the activity no longer holds these views. Any use of them before
   * the next inject throws NullPointerException.
   */
  public static void reset(com.yw155.jianli.app.activity.house.HouseDetailChuZuActivity target) {
    target.mBanner = null;
    target.mTxtName = null;
    target.mTxtTime = null;
    target.mTxtMianji = null;
    target.mTxtHuxing = null;
    target.mTxtZhuangxiu = null;
    target.mTxtPrice = null;
    target.mTxtDetail = null;
    target.mTxtSource = null;
    target.mTxtSourceName = null;
    target.mTxtTel = null;
    target.mImgAvatar = null;
  }
}
