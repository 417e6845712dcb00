/*
 * Binds JubaoActivity's view fields from a source hierarchy: the report-type RadioGroup, the
 * content EditText, and a click listener on the report button that calls onButtonClicked; reset
 * clears the two fields.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class JubaoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.JubaoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_jubao_type, "field 'mRgType'");
      target.mRgType = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
      target.mEtContent = (EditText) view;
    // The button is found but not stored in a field, so only its listener holds the activity
    // reference.
    view = finder.findRequiredView(source, R.id.btn_jubao, "method 'onButtonClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonClicked(
          );
        }
      }
    );
  }

  public static void reset(com.yw155.jianli.app.activity.house.JubaoActivity target) {
    target.mRgType = null;
    target.mEtContent = null;
  }
}
