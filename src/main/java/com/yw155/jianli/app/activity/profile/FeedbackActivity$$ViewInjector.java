/*
 * Binds the feedback form's three text fields from a source onto FeedbackActivity and routes
 * clicks on the feedback button to onButtonClicked, passing the clicked view. Each lookup by id
 * fails if the view is absent.
 */
package com.yw155.jianli.app.activity.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.profile.FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_contact, "field 'mEtContact'");
    target.mEtContact = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = (EditText)view;
    // The button is looked up only to attach its listener and is never stored, so reset clears
    // just the three text fields.
    view = finder.findRequiredView(source, R.id.btn_feedback, "method 'onButtonClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onButtonClicked(p0);
        }
      });
  }

  public static void reset(com.yw155.jianli.app.activity.profile.FeedbackActivity target) {
    target.mEtName = null;
    target.mEtContact = null;
    target.mEtContent = null;
  }
}
