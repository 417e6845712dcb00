/*
 * Wires the four house kind buttons of HouseActivity. inject finds each one by id through finder
 * and gives it a listener that passes the clicked view to onKindClick, which tells the buttons
 * apart by id.
 */
package com.yw155.jianli.app.activity.house;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class HouseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.activity.house.HouseActivity target, Object source) {
    View view;
    // All four listener blocks are the same apart from the id; adding a kind needs a new block
    // here and a new case in onKindClick.
    view = finder.findRequiredView(source, R.id.btn_chuzu, "method 'onKindClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onKindClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_qiuzu, "method 'onKindClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onKindClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_maifang, "method 'onKindClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onKindClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_shoufang, "method 'onKindClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onKindClick(p0);
        }
      }
    );
  }

  /**
   * Nothing is cleared, since inject stores no views in fields.
   */
  public static void reset(com.yw155.jianli.app.activity.house.HouseActivity target) {
  }
}
