/*
 * Binds the ten widgets of one QiangGou list row onto a QiangGouActivity.ViewHolder by looking
 * each one up by id in the source view and casting it to the field's type.
 * ButterKnife.inject(this, rootView) in the ViewHolder constructor reaches inject, so every field
 * is set before the adapter touches the holder; reset clears the same ten fields to null.
 */
package com.yw155.jianli.app.activity.shopping;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;
import com.yw155.jianli.widget.BannerView;

public class QiangGouActivity$ViewHolder$$ViewInjector
{
	/**
	 * Each lookup goes through findRequiredView, so a row layout without one of these ids fails
	 * here with the quoted field name instead of leaving a null field, and a view of another type
	 * fails at its cast.
	 */
	public static void inject(final ButterKnife.Finder finder, final QiangGouActivity.ViewHolder target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.bv_banner, "field 'bvBanner'");
		target.bvBanner = (BannerView) view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
		target.txtName = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_qianggou_price, "field 'txtQiangGouPrice'");
		target.txtQiangGouPrice = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_sold, "field 'txtSoldNumber'");
		target.txtSoldNumber = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_price, "field 'txtPrice'");
		target.txtPrice = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_number, "field 'txtNumber'");
		target.txtNumber = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_start_date, "field 'txtStartDate'");
		target.txtStartDate = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_end_date, "field 'txtEndDate'");
		target.txtEndDate = (TextView) view;
		view = finder.findRequiredView(source, R.id.wv_desc, "field 'webDesc'");
		target.webDesc = (WebView) view;
		view = finder.findRequiredView(source, R.id.btn_qianggou, "field 'btnQiangGou'");
		target.btnQiangGou = (Button) view;
	}

	/**
	 * Drops the holder's references to all of the row's views, the WebView included.
	 */
	public static void reset(QiangGouActivity.ViewHolder target)
	{
		target.bvBanner = null;
		target.txtName = null;
		target.txtQiangGouPrice = null;
		target.txtSoldNumber = null;
		target.txtPrice = null;
		target.txtNumber = null;
		target.txtStartDate = null;
		target.txtEndDate = null;
		target.webDesc = null;
		target.btnQiangGou = null;
	}
}
