/*
 * Binds the registration screen's views into a RegisterActivity. The username, password and
 * verification-code fields and the get-code text are stored on the target. Clicks on the get-code
 * text and on the register button both go to onViewClicked, which switches on the view id. The
 * get-code view serves both as a field and as a click source, so its description names both. reset
 * nulls the four stored references but leaves the listeners in place.
 */
package com.yw155.jianli.app.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtCode'");
    target.mEtCode = (EditText) view;
    // One lookup serves both the mTxtGetVerifyCode field and its click listener.
    view = finder.findRequiredView(source, R.id.txt_get_verify_code, "field 'mTxtGetVerifyCode' and method 'onViewClicked'");
    target.mTxtGetVerifyCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the four view references; the two click listeners are not removed.
   */
  public static void reset(RegisterActivity target) {
    target.mEtUsername = null;
    target.mEtPwd = null;
    target.mEtCode = null;
    target.mTxtGetVerifyCode = null;
  }
}
