/*
 * Copies the detail screen's views into the activity's fields. inject looks up each of ten view
 * ids in the given source and casts each view to its field's type. reset sets the same ten fields
 * back to null. The activity binds only after setContentView, so any field read before that, or
 * after reset, is null.
 */
package com.yw155.jianli.app.activity.recruit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;
import com.yw155.jianli.widget.BannerView;

public class RecruitZhaoPinDetailActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout lacking any of these ids makes injection fail with the
   * quoted field name instead of leaving that field null. A view of the wrong class fails at the
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, final RecruitZhaoPinDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bv_banner, "field 'mBanner'");
    target.mBanner = (BannerView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTxtName'");
    target.mTxtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTxtTime'");
    target.mTxtTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gongzi, "field 'mTxtGongZi'");
    target.mTxtGongZi = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_xueli, "field 'mTxtXueLi'");
    target.mTxtXueLi = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jingyan, "field 'mTxtJingYan'");
    target.mTxtJingYan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'mTxtContact'");
    target.mTxtContact = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'mTxtAddr'");
    target.mTxtAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTxtNumber'");
    target.mTxtNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gangwei_desc, "field 'mTxtGangWeiDesc'");
    target.mTxtGangWeiDesc = (TextView) view;
  }

  public static void reset(RecruitZhaoPinDetailActivity target) {
    target.mBanner = null;
    target.mTxtName = null;
    target.mTxtTime = null;
    target.mTxtGongZi = null;
    target.mTxtXueLi = null;
    target.mTxtJingYan = null;
    target.mTxtContact = null;
    target.mTxtAddr = null;
    target.mTxtNumber = null;
    target.mTxtGangWeiDesc = null;
  }
}
