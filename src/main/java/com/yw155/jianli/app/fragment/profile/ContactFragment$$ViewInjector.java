/*
 * Binds ContactFragment's four views after its layout is inflated and clears the references in
 * reset. Each lookup uses findRequiredView, so a layout missing ptr_layout, tv_service_qq,
 * tv_service_tel or lv_list throws with the named field in the message.
 */
package com.yw155.jianli.app.fragment.profile;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class ContactFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ContactFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_service_qq, "field 'txtServiceQQ'");
    target.txtServiceQQ = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_service_tel, "field 'txtServiceTel'");
    target.txtServiceTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'listView'");
    target.listView = (ListView) view;
  }

  /**
   * Only the references are dropped; the listener and adapter that the fragment set on these views
   * stay on them.
   */
  public static void reset(ContactFragment target) {
    target.pullToRefreshLayout = null;
    target.txtServiceQQ = null;
    target.txtServiceTel = null;
    target.listView = null;
  }
}
