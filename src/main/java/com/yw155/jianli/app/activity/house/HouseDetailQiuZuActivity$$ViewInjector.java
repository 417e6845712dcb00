/*
 * Wires the nine TextViews of HouseDetailQiuZuActivity's layout into that activity's fields by
 * resource id; reset undoes it by setting each of the nine fields back to null.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

// Generated code from Butter Knife. Do not modify!
public class HouseDetailQiuZuActivity$$ViewInjector {
  /**
   * Each lookup searches source through finder. findRequiredView fails instead of returning null
   * when an id is missing, and the quoted text names the field in that failure. A view with a
   * matching id that is not a TextView fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.HouseDetailQiuZuActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTxtName'");
    target.mTxtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTxtTime'");
    target.mTxtTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTxtPrice'");
    target.mTxtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quyu, "field 'mTxtQuyu'");
    target.mTxtQuyu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'mTxtHuxing'");
    target.mTxtHuxing = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhuangxiu, "field 'mTxtZhuangxiu'");
    target.mTxtZhuangxiu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'mTxtContactName'");
    target.mTxtContactName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact_tel, "field 'mTxtContactTel'");
    target.mTxtContactTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yaoqiu, "field 'mTxtYaoQiu'");
    target.mTxtYaoQiu = (TextView) view;
  }

  /**
   * Nulls the same nine fields that inject set, so the activity stops holding its views; any later
   * use of them finds null.
   */
  public static void reset(com.yw155.jianli.app.activity.house.HouseDetailQiuZuActivity target) {
    target.mTxtName = null;
    target.mTxtTime = null;
    target.mTxtPrice = null;
    target.mTxtQuyu = null;
    target.mTxtHuxing = null;
    target.mTxtZhuangxiu = null;
    target.mTxtContactName = null;
    target.mTxtContactTel = null;
    target.mTxtYaoQiu = null;
  }
}
