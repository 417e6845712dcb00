/*
 * Connects HomemakingPersonDetailActivity to its layout. inject looks up each view by id from
 * source, stores it in the matching field and attaches click listeners that call back into the
 * activity, while reset drops the field references.
 */
package com.yw155.jianli.app.activity.homemaking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

/**
 * Binds the person's views and routes the call and good buttons. findRequiredView fails when an id
 * is missing from the layout.
 */
public class HomemakingPersonDetailActivity$$ViewInjector {
  /**
   * source is the object the views are looked up in, through finder; target is final so the
   * anonymous listeners can call it.
   */
  public static void inject(ButterKnife.Finder finder, final HomemakingPersonDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mImgIcon'");
    target.mImgIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'mImgAuth'");
    target.mImgAuth = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTxtName'");
    target.mTxtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTxtDesc'");
    target.mTxtDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTxtTel'");
    target.mTxtTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_good, "field 'mTxtGood'");
    target.mTxtGood = (TextView) view;
    // The good button is both stored in mBtnGood, so the activity can disable it later, and wired
    // to onGoodClick.
    view = finder.findRequiredView(source, R.id.btn_good, "field 'mBtnGood' and method 'onGoodClick'");
    target.mBtnGood = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onGoodClick();
        }
      });
    // The call button is only wired to onCallClick; no field keeps it.
    view = finder.findRequiredView(source, R.id.btn_call, "method 'onCallClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onCallClick();
        }
      });
  }

  /**
   * Clears the view fields; the click listeners stay attached to their views.
   */
  public static void reset(HomemakingPersonDetailActivity target) {
    target.mImgIcon = null;
    target.mImgAuth = null;
    target.mTxtName = null;
    target.mTxtDesc = null;
    target.mTxtTel = null;
    target.mTxtGood = null;
    target.mBtnGood = null;
  }
}
