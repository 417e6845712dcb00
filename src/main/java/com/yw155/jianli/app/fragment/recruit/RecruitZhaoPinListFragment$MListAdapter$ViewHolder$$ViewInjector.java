/*
 * Fills one job-posting row holder. inject takes the five views from the row through finder, in a
 * fixed order, and reset undoes that by nulling them.
 */
package com.yw155.jianli.app.fragment.recruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

/**
 * Binds a row's five views. Each is required, so lst_item_zhaopin must contain all five ids, or
 * building a ViewHolder fails as the row is inflated.
 */
public class RecruitZhaoPinListFragment$MListAdapter$ViewHolder$$ViewInjector {

    /**
     * finder decides how source is searched. Each view is cast to its field's type with no check,
     * so a mismatched widget class throws ClassCastException at that cast.
     */
    public static void inject(ButterKnife.Finder finder, RecruitZhaoPinListFragment.MListAdapter.ViewHolder target,
                              Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_item_icon, "field 'imgIcon'");
        target.imgIcon = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
        target.txtName = (TextView) view;

        // These three ids differ from the job-seeker row, which binds tv_zhiwei, tv_jingyan and
        // tv_contact in their place.
        view = finder.findRequiredView(source, R.id.tv_number, "field 'txtNumber'");
        target.txtNumber = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_pay, "field 'txtPay'");
        target.txtPay = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_addr, "field 'txtAddr'");
        target.txtAddr = (TextView) view;
    }

    /**
     * Clears every bound field. The holder can't fill a row again until it is injected again.
     */
    public static void reset (RecruitZhaoPinListFragment.MListAdapter.ViewHolder target) {
        // Nulls the same five fields inject assigns; keep the two methods in step when a field is
        // added.
        target.imgIcon = null;
        target.txtName = null;
        target.txtNumber = null;
        target.txtPay = null;
        target.txtAddr = null;

    }
}
