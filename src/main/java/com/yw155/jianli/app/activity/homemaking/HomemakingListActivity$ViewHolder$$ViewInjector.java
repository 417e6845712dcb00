/*
 * Fills the six view fields of a list-row ViewHolder from a row view, and clears them again. Each
 * id is looked up on the source through the finder and cast to the field's type. A row layout that
 * lacks one of these ids, or holds a different view class under one, therefore fails here instead
 * of later while a row is being bound.
 */
package com.yw155.jianli.app.activity.homemaking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class HomemakingListActivity$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomemakingListActivity.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'imgAuth'");
    target.imgAuth = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'txtDesc'");
    target.txtDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'txtTel'");
    target.txtTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_good, "field 'txtGood'");
    target.txtGood = (TextView) view;
  }

  /**
   * Reverses inject by nulling each field that inject set.
   */
  public static void reset(HomemakingListActivity.ViewHolder target) {
    target.imgIcon = null;
    target.imgAuth = null;
    target.txtName = null;
    target.txtDesc = null;
    target.txtTel = null;
    target.txtGood = null;
  }
}
