/*
 * Binds eleven views of RecruitPublishZhaoPinActivity by id into its fields and routes clicks on
 * btn_add_photo and btn_publish to onAddPhotoClicked and onPublishClicked. reset clears the fields
 * again. Lookups happen in a fixed order, so a missing id stops binding at that point and the
 * fields after it stay unset. Each cast requires the layout to use the matching widget type under
 * that id.
 */
package com.yw155.jianli.app.activity.recruit;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class RecruitPublishZhaoPinActivity$$ViewInjector {
  /**
   * Each findRequiredView throws if its id is absent from source. The last argument names the
   * target in that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.recruit.RecruitPublishZhaoPinActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = (EditText)view;
    // et_num and et_pay are bound as plain EditText fields. Any numeric format is left to the
    // activity.
    view = finder.findRequiredView(source, R.id.et_num, "field 'mEtNum'");
    target.mEtNum = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_pay, "field 'mEtPay'");
    target.mEtPay = (EditText)view;
    // These ids match the ones on the QiuZhi screen, but each lookup searches only its own source,
    // so the two screens get separate views.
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
    view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
    target.mEtAddress = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'mEtDes'");
    target.mEtDes = (EditText)view;
    // tv_photo_count is cast to TextView rather than EditText, so a read-only label under this id
    // is enough.
    view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'mTxtPhotoCount'");
    target.mTxtPhotoCount = (TextView)view;
    // The buttons are not stored in fields. Their listeners hold target and drop the clicked view
    // p0.
    view = finder.findRequiredView(source, R.id.btn_add_photo, "method 'onAddPhotoClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAddPhotoClicked();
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
  public static void reset(com.yw155.jianli.app.activity.recruit.RecruitPublishZhaoPinActivity target) {
    target.mEtName = null;
    target.mEtNum = null;
    target.mEtPay = null;
    target.mSpCategoryP = null;
    target.mSpCategoryC = null;
    target.mEtXueLi = null;
    target.mEtJingYan = null;
    target.mEtContact = null;
    target.mEtAddress = null;
    target.mEtDes = null;
    target.mTxtPhotoCount = null;
  }
}
