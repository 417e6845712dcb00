/*
 * Butter Knife binder for HouseDetailShouFangActivity. inject looks up the BannerView and thirteen
 * TextViews of its layout by resource id and stores them in the activity's fields, and reset sets
 * the same fourteen fields back to null.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;
import com.yw155.jianli.widget.BannerView;

// Generated code from Butter Knife. Do not modify!
public class HouseDetailShouFangActivity$$ViewInjector {
  /**
   * source is searched through finder. findRequiredView fails rather than returning null when an
   * id is absent, putting the quoted field name in its message, so a layout missing any of these
   * ids cannot be bound.
   */
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.HouseDetailShouFangActivity target, Object source) {
    View view;
    // The banner id must resolve to a BannerView; a view of any other type fails at this cast.
    view = finder.findRequiredView(source, R.id.bv_banner, "field 'mBanner'");
    target.mBanner = (BannerView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTxtName'");
    target.mTxtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTxtTime'");
    target.mTxtTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTxtPrice'");
    target.mTxtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mianji, "field 'mTxtMianji'");
    target.mTxtMianji = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_huxing, "field 'mTxtHuxing'");
    target.mTxtHuxing = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_quyu, "field 'mTxtQuyu'");
    target.mTxtQuyu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_chanquan, "field 'mTxtChanQuan'");
    target.mTxtChanQuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_nianxian, "field 'mTxtNianXian'");
    target.mTxtNianXian = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_louceng, "field 'mTxtLouCeng'");
    target.mTxtLouCeng = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zonglouceng, "field 'mTxtZongLouCeng'");
    target.mTxtZongLouCeng = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_laiyuan, "field 'mTxtLaiYuan'");
    target.mTxtLaiYuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'mTxtContactName'");
    target.mTxtContactName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact_tel, "field 'mTxtContactTel'");
    target.mTxtContactTel = (TextView) view;
  }

  /**
   * Clears every field that inject assigned, the banner included, so the activity no longer
   * references its views.
   */
  public static void reset(com.yw155.jianli.app.activity.house.HouseDetailShouFangActivity target) {
    target.mBanner = null;
    target.mTxtName = null;
    target.mTxtTime = null;
    target.mTxtPrice = null;
    target.mTxtMianji = null;
    target.mTxtHuxing = null;
    target.mTxtQuyu = null;
    target.mTxtChanQuan = null;
    target.mTxtNianXian = null;
    target.mTxtLouCeng = null;
    target.mTxtZongLouCeng = null;
    target.mTxtLaiYuan = null;
    target.mTxtContactName = null;
    target.mTxtContactTel = null;
  }
}
