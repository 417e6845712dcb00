/*
 * Connects ProfileFragment to its inflated layout. inject finds each required view by id in source
 * through the ButterKnife finder. It stores the user-name text and the three buttons in the
 * fragment's fields, and gives those buttons and five menu rows click listeners that call the
 * matching fragment methods. The five rows are looked up only to attach listeners and are not
 * stored. reset nulls the four stored fields so the fragment stops holding views from a layout it
 * no longer shows.
 */
package com.yw155.jianli.app.fragment.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class ProfileFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners can call it later. source is the object the finder
   * searches, such as the inflated root view.
   */
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.profile.ProfileFragment target, Object source) {
    View view;
    // findRequiredView throws, naming the description string, when the id is not found, so every
    // id used here must exist in the layout passed in.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'txtUsername'");
    target.txtUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
    target.btnLogin = (Button) view;
    // The listener calls the fragment method when the click happens, so the handler sees the
    // fragment's state at that time, not at inject time.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onRegisterClick'");
    target.btnRegister = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onRegisterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onLogoutClick'");
    target.btnLogout = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onLogoutClick();
        }
      });
    // From here on, views only get a listener; no field holds them, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.lyt_history_order, "method 'onHistoryOrderClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onHistoryOrderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lyt_address, "method 'onAddressClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onAddressClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lyt_share, "method 'onShareClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onShareClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lyt_feedback, "method 'onFeedbackClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onFeedbackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lyt_contact, "method 'onContactClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onContactClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lyt_publish, "method 'onPublishClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onPublishClick();
        }
      });
  }

  /**
   * Only the four stored fields are cleared; the click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(com.yw155.jianli.app.fragment.profile.ProfileFragment target) {
    target.txtUsername = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnLogout = null;
  }
}
