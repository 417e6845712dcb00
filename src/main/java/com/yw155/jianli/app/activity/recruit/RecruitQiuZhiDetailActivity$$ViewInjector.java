/*
 * Looks up each view of RecruitQiuZhiDetailActivity's layout by id in source and assigns it to the
 * matching field. The fields carry no access modifier, so this class must share the activity's
 * package to set them.
 */
package com.yw155.jianli.app.activity.recruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

/**
 * Binds each annotated field of RecruitQiuZhiDetailActivity to its view by id, and the photo's
 * click to onPhotoClick. reset nulls the fields again.
 */
public class RecruitQiuZhiDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecruitQiuZhiDetailActivity target, Object source) {
    View view;
    // The text passed with each id names the field and method that the view serves, so a missing
    // required view can be reported by what needed it.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mImgPhoto' and method 'onPhotoClick'");
    target.mImgPhoto = (ImageView) view;
    // The listener holds the final target and calls onPhotoClick on every tap, ignoring which view
    // was clicked.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onPhotoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTxtName'");
    target.mTxtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTxtTime'");
    target.mTxtTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhiwei, "field 'mTxtZhiWei'");
    target.mTxtZhiWei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTxtSex'");
    target.mTxtSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_xueli, "field 'mTxtXueLi'");
    target.mTxtXueLi = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jingyan, "field 'mTxtJingYan'");
    target.mTxtJingYan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'mTxtContact'");
    target.mTxtContact = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTxtDesc'");
    target.mTxtDesc = (TextView) view;
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays on the photo view.
   */
  public static void reset(RecruitQiuZhiDetailActivity target) {
    target.mImgPhoto = null;
    target.mTxtName = null;
    target.mTxtTime = null;
    target.mTxtZhiWei = null;
    target.mTxtSex = null;
    target.mTxtXueLi = null;
    target.mTxtJingYan = null;
    target.mTxtContact = null;
    target.mTxtDesc = null;
  }
}
