/*
 * Fills the three TextView fields of an address row holder from the row view and clears them again
 * in reset; each lookup throws if the row lacks the id.
 */
package com.yw155.jianli.app.fragment.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class AddressListFragment$AddrListAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AddressListFragment.AddrListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_consignee, "field 'txtConsignee'");
    target.txtConsignee = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'txtAddr'");
    target.txtAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'txtTel'");
    target.txtTel = (TextView) view;
  }

  /**
   * Only the references are cleared; the text already shown in the views is left as it is.
   */
  public static void reset(AddressListFragment.AddrListAdapter.ViewHolder target) {
    target.txtConsignee = null;
    target.txtAddr = null;
    target.txtTel = null;
  }
}
