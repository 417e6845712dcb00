/*
 * Binds nine views of RecruitPublishQiuZhiActivity into its fields and routes clicks on
 * btn_choose_photo and btn_publish to onChoosePhotoClicked and onPublishClicked. The activity sets
 * an item listener on mSpCategoryP right after binding, so that field must already be set when
 * this returns. The casts use the imported widget types, so iv_photo must be an ImageView, rg_sex
 * a RadioGroup, and the two category ids Spinners.
 */
package com.yw155.jianli.app.activity.recruit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class RecruitPublishQiuZhiActivity$$ViewInjector {
  /**
   * Each findRequiredView throws if its id is absent from source. The last argument names the
   * target in that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.recruit.RecruitPublishQiuZhiActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mImgPhoto'");
    target.mImgPhoto = (ImageView)view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = (EditText)view;
    // publish looks up the checked id of mRgSex as a RadioButton, so the children of this group
    // must be radio buttons.
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'mRgSex'");
    target.mRgSex = (RadioGroup)view;
    // Both category spinners start empty here. The activity fills them later from the server's
    // category list.
    view = finder.findRequiredView(source, R.id.sp_category_p, "field 'mSpCategoryP'");
    target.mSpCategoryP = (Spinner)view;
    view = finder.findRequiredView(source, R.id.sp_category_c, "field 'mSpCategoryC'");
    target.mSpCategoryC = (Spinner)view;
    view = finder.findRequiredView(source, R.id.et_xueli, "field 'mEtXueLi'");
    target.mEtXueLi = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_jingyan, "field 'mEtJingYan'");
    target.mEtJingYan = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_contact, "field 'mEtContact'");
    target.mEtContact = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'mEtDes'");
    target.mEtDes = (EditText)view;
    // The anonymous listeners capture target, so each click calls straight into the activity and
    // drops p0.
    view = finder.findRequiredView(source, R.id.btn_choose_photo, "method 'onChoosePhotoClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onChoosePhotoClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_publish, "method 'onPublishClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onPublishClicked();
        }
      });
  }

  /**
   * Clears the bound fields; the buttons' listeners stay.
   */
  public static void reset(com.yw155.jianli.app.activity.recruit.RecruitPublishQiuZhiActivity target) {
    target.mImgPhoto = null;
    target.mEtName = null;
    target.mRgSex = null;
    target.mSpCategoryP = null;
    target.mSpCategoryC = null;
    target.mEtXueLi = null;
    target.mEtJingYan = null;
    target.mEtContact = null;
    target.mEtDes = null;
  }
}
