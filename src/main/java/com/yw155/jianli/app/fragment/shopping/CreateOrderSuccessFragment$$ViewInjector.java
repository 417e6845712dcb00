/*
 * Binds the order-success layout's QQ and phone TextViews into CreateOrderSuccessFragment by id,
 * and clears them again. inject stops with an error naming the field if either view is missing.
 * reset sets both fields back to null.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class CreateOrderSuccessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.shopping.CreateOrderSuccessFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service_qq, "field 'txtServiceQQ'");
    target.txtServiceQQ = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_service_tel, "field 'txtServiceTel'");
    target.txtServiceTel = (TextView) view;
  }

  public static void reset(com.yw155.jianli.app.fragment.shopping.CreateOrderSuccessFragment target) {
    target.txtServiceQQ = null;
    target.txtServiceTel = null;
  }
}
