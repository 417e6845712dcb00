/*
 * Connects DiningShopDetailActivity's annotated view fields to views looked up by id in source,
 * and attaches a click listener that calls buttonOnClick on the appointment button. reset sets
 * those six view fields back to null. findRequiredView fails when an id is missing, and the quoted
 * text names the field or method that asked for it.
 */
package com.yw155.jianli.app.activity.dining;

import android.view.View;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class DiningShopDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiningShopDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'imgPhoto'");
    target.imgPhoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtShopName'");
    target.txtShopName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'txtShopAddr'");
    target.txtShopAddr = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'txtShopTel'");
    target.txtShopTel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_specialty, "field 'txtShopSpecialty'");
    target.txtShopSpecialty = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gv_grid_view, "field 'foodGridView'");
    target.foodGridView = (android.widget.GridView) view;
    // The button itself is not stored in a field; only the listener refers to target, which is why
    // target is declared final.
    view = finder.findRequiredView(source, R.id.btn_appointment, "method 'buttonOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.buttonOnClick();
        }
      });
  }

  /**
   * Only the six view fields are cleared here; the listener set on the appointment button is not
   * removed.
   */
  public static void reset(DiningShopDetailActivity target) {
    target.imgPhoto = null;
    target.txtShopName = null;
    target.txtShopAddr = null;
    target.txtShopTel = null;
    target.txtShopSpecialty = null;
    target.foodGridView = null;
  }
}
