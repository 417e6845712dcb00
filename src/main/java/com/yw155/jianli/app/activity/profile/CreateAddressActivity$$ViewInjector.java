/*
 * Binds the address form's views from a source onto CreateAddressActivity fields and routes clicks
 * on the create button to buttonOnClick. inject looks up each view by id and casts it to the
 * field's type, failing when a required view is absent. reset clears the four fields again but
 * leaves the click listener on the button view.
 */
package com.yw155.jianli.app.activity.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class CreateAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.profile.CreateAddressActivity target, Object source) {
    View view;
    // The description string passed to findRequiredView only labels the error that is raised when
    // the id is missing.
    view = finder.findRequiredView(source, R.id.et_consignee, "field 'etConsignee'");
    target.etConsignee = (EditText)view;
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'buttonOnClick'");
    target.btnCreate = (Button)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.buttonOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTell'");
    target.etTell = (EditText)view;
    view = finder.findRequiredView(source, R.id.et_addr, "field 'etAddress'");
    target.etAddress = (EditText)view;
  }

  public static void reset(com.yw155.jianli.app.activity.profile.CreateAddressActivity target) {
    target.etConsignee = null;
    target.btnCreate = null;
    target.etTell = null;
    target.etAddress = null;
  }
}
