/*
 * Looks up the views of HousePublishQiuZuActivity by id in source, stores them in the activity's
 * fields, and attaches a click listener that forwards publish clicks to onPublishClicked. reset
 * sets those fields back to null. inject must run after the layout is set, because every id has to
 * be found in source. Each cast assumes the layout uses the matching widget type under that id,
 * such as a Spinner under spi_area.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class HousePublishQiuZuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.HousePublishQiuZuActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error. Lookups run top to bottom, so the first missing id stops the rest.
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_contactor, "field 'mEtContactor'");
    target.mEtContactor = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_other, "field 'mEtOther'");
    target.mEtOther = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.spi_area, "field 'mSpiArea'");
    target.mSpiArea = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spi_recency, "field 'mSpiRecency'");
    target.mSpiRecency = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spi_type, "field 'mSpiType'");
    target.mSpiType = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.spi_price, "field 'mSpiPrice'");
    target.mSpiPrice = (android.widget.Spinner) view;
    // The button is not stored in a field. Only its listener keeps a reference to target, and it
    // passes every click on without the clicked view.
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
   * Only the view fields are cleared. The listener on btn_publish stays attached and still refers
   * to target.
   */
  public static void reset(com.yw155.jianli.app.activity.house.HousePublishQiuZuActivity target) {
    target.mEtTitle = null;
    target.mEtContactor = null;
    target.mEtPhone = null;
    target.mEtOther = null;
    target.mSpiArea = null;
    target.mSpiRecency = null;
    target.mSpiType = null;
    target.mSpiPrice = null;
  }
}
