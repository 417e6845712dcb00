/*
 * Binds RetrievePwdActivity's views after its layout is set. inject finds each view by id through
 * the Finder, casts it to the field's type and stores it. It also routes clicks on the get-code
 * text and on the check-code and reset buttons to the activity's single onViewClicked.
 * findRequiredView fails when an id is absent from source, and its description string names the
 * field or method in that error; a view of the wrong class fails at the cast. reset clears the
 * seven stored view fields.
 */
package com.yw155.jianli.app.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class RetrievePwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.user.RetrievePwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lyt_req_code, "field 'mLytReqCode'");
    target.mLytReqCode = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtCode'");
    target.mEtCode = (EditText) view;
    // This view is both kept in a field and used as a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.txt_get_verify_code, "field 'mTxtGetVerifyCode' and method 'onViewClicked'");
    target.mTxtGetVerifyCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lyt_input_pwd, "field 'mLytInputPwd'");
    target.mLytInputPwd = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'mEtRePwd'");
    target.mEtRePwd = (EditText) view;
    // The two buttons are click targets only and are kept in no field, which is why reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_check_verify_code, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_reset_pwd, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the field references are dropped; the click listeners stay attached to the views and
   * still hold the target.
   */
  public static void reset(com.yw155.jianli.app.activity.user.RetrievePwdActivity target) {
    target.mLytReqCode = null;
    target.mEtUsername = null;
    target.mEtCode = null;
    target.mTxtGetVerifyCode = null;
    target.mLytInputPwd = null;
    target.mEtPwd = null;
    target.mEtRePwd = null;
  }
}
