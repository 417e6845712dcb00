/*
 * Binds fourteen views of HousePublishShouFangActivity by id into its fields and attaches
 * listeners to two buttons: btn_add_photo calls onAddPhotoClicked and btn_publish calls
 * onPublishClicked. reset clears only the fields. The lookups run in a fixed order, and the first
 * missing id throws, which leaves the later fields unset. Each cast assumes the widget type that
 * the layout declares for that id, so rg_source must be a RadioGroup and tv_photo_count a
 * TextView.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class HousePublishShouFangActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.HousePublishShouFangActivity target, Object source) {
    View view;
    // The quoted text only labels the error from findRequiredView and has no effect on the
    // binding.
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.spi_area, "field 'mSpiArea'");
    target.mSpiArea = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spi_type, "field 'mSpiType'");
    target.mSpiType = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spi_chanquan, "field 'mSpiChanquan'");
    target.mSpiChanquan = (android.widget.Spinner) view;
    // et_nianxian through et_zongceng are bound as plain EditText fields. The activity parses
    // their text later, so no number format is enforced here.
    view = finder.findRequiredView(source, R.id.et_nianxian, "field 'mEtNianxian'");
    target.mEtNianxian = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_pay, "field 'mEtPay'");
    target.mEtPay = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_mianji, "field 'mEtMianji'");
    target.mEtMianji = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_louceng, "field 'mEtLouceng'");
    target.mEtLouceng = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_zongceng, "field 'mEtZongceng'");
    target.mEtZongceng = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_contactor, "field 'mEtContactor'");
    target.mEtContactor = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_other, "field 'mEtOther'");
    target.mEtOther = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.rg_source, "field 'mRgSource'");
    target.mRgSource = (android.widget.RadioGroup) view;
    // The activity writes to mTxtPhotoCount in onCreate right after binding, so this field has to
    // be set by then.
    view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'mTxtPhotoCount'");
    target.mTxtPhotoCount = (android.widget.TextView) view;
    // Neither button is kept in a field. Each listener holds target and ignores the clicked view
    // p0.
    view = finder.findRequiredView(source, R.id.btn_add_photo, "method 'onAddPhotoClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onAddPhotoClicked(
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_publish, "method 'onPublishClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onPublishClicked(
          );
        }
      }
    );
  }

  /**
   * The two click listeners stay attached after reset and still refer to target.
   */
  public static void reset(com.yw155.jianli.app.activity.house.HousePublishShouFangActivity target) {
    target.mEtTitle = null;
    target.mSpiArea = null;
    target.mSpiType = null;
    target.mSpiChanquan = null;
    target.mEtNianxian = null;
    target.mEtPay = null;
    target.mEtMianji = null;
    target.mEtLouceng = null;
    target.mEtZongceng = null;
    target.mEtContactor = null;
    target.mEtPhone = null;
    target.mEtOther = null;
    target.mRgSource = null;
    target.mTxtPhotoCount = null;
  }
}
