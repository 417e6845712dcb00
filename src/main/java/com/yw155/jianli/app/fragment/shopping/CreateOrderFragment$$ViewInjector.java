/*
 * Binds the fourteen views of the order form to CreateOrderFragment fields once its layout is
 * inflated, and can clear those fields again. inject looks up each id in source through the finder
 * and casts the view to the field's type. reset sets the same fields to null, so the fragment
 * stops holding references into the view tree.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class CreateOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.shopping.CreateOrderFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure. Each cast fails if the layout holds a different view type under that
    // id.
    view = finder.findRequiredView(source, R.id.lv_cart, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_consignee, "field 'mTxtConsignee'");
    target.mTxtConsignee = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTxtTel'");
    target.mTxtTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'mTxtAddr'");
    target.mTxtAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.rg_receive_time, "field 'mRgReceiveTime'");
    target.mRgReceiveTime = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tv_jiaji_desc, "field 'mTxtJiaJiDesc'");
    target.mTxtJiaJiDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.rg_pay_method, "field 'mRgPayMethod'");
    target.mRgPayMethod = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tv_service_fee_price, "field 'mTxtServiceFeePrice'");
    target.mTxtServiceFeePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_service_fee_desc, "field 'mTxtServiceFeeDesc'");
    target.mTxtServiceFeeDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTxtPrice'");
    target.mTxtPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = (EditText) view;
    // The picker container and both pickers are always bound, although the fragment shows them
    // only for the fixed-time choice.
    view = finder.findRequiredView(source, R.id.lyt_date_time_picker, "field 'dateTimePickerLayout'");
    target.dateTimePickerLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.dp_date_picker, "field 'datePicker'");
    target.datePicker = (DatePicker) view;
    view = finder.findRequiredView(source, R.id.tp_time_picker, "field 'timePicker'");
    target.timePicker = (TimePicker) view;
  }

  /**
   * Touches no view and only drops the references, so it can run after the view tree is gone.
   */
  public static void reset(com.yw155.jianli.app.fragment.shopping.CreateOrderFragment target) {
    target.mListView = null;
    target.mTxtConsignee = null;
    target.mTxtTel = null;
    target.mTxtAddr = null;
    target.mRgReceiveTime = null;
    target.mTxtJiaJiDesc = null;
    target.mRgPayMethod = null;
    target.mTxtServiceFeePrice = null;
    target.mTxtServiceFeeDesc = null;
    target.mTxtPrice = null;
    target.mEtComment = null;
    target.dateTimePickerLayout = null;
    target.datePicker = null;
    target.timePicker = null;
  }
}
