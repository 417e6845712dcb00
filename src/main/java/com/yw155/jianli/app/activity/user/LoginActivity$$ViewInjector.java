/*
 * Binds the login screen's views into a LoginActivity. It finds the username and password fields
 * by id and stores them on the target. Clicks on the login button, the forgotten-password text and
 * the register text all go to the target's onWidgetClicked, which tells them apart by view id.
 * reset clears only the two stored field references, and the click listeners stay attached to
 * their views.
 */
package com.yw155.jianli.app.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // The last argument names the member that needs the view, so a view missing from source is
    // reported against that member.
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onWidgetClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onWidgetClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_forget_pwd, "method 'onWidgetClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onWidgetClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_register, "method 'onWidgetClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onWidgetClicked(p0);
        }
      });
  }

  /**
   * Only the two field references are nulled here; the three click listeners set up in inject are
   * left in place.
   */
  public static void reset(LoginActivity target) {
    target.mEtUsername = null;
    target.mEtPwd = null;
  }
}
