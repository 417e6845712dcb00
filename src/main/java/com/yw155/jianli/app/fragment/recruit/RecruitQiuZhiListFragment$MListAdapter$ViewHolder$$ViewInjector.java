/*
 * Fills one job-seeker row holder. inject looks up each required view in source through finder and
 * stores it on the ViewHolder, and reset nulls the same five fields.
 */
package com.yw155.jianli.app.fragment.recruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

/**
 * Binds the five views of one row. Each must exist in the row layout, or findRequiredView fails
 * and the quoted field name appears in the error.
 */
public class RecruitQiuZhiListFragment$MListAdapter$ViewHolder$$ViewInjector {
  /**
   * finder decides how source is searched. Each found view is cast straight to the field's
   * declared type, so an id bound to a different widget class fails with ClassCastException at
   * that cast.
   */
  public static void inject(ButterKnife.Finder finder, com.yw155.jianli.app.fragment.recruit.RecruitQiuZhiListFragment.MListAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted text only labels the error message; it plays no part in which view is found.
    view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhiwei, "field 'txtZhiWei'");
    target.txtZhiWei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jingyan, "field 'txtJingYan'");
    target.txtJingYan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'txtContact'");
    target.txtContact = (TextView) view;
  }

  /**
   * Clears the holder's references to the row views.
   */
  public static void reset(com.yw155.jianli.app.fragment.recruit.RecruitQiuZhiListFragment.MListAdapter.ViewHolder target) {
    // Clears exactly the fields inject sets; a field added to one method must be added to the
    // other as well.
    target.imgIcon = null;
    target.txtName = null;
    target.txtZhiWei = null;
    target.txtJingYan = null;
    target.txtContact = null;
  }
}
