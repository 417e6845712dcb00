/*
 * Binds the list view of AddressListFragment after its layout is inflated. inject stores lv_list
 * in mListView and routes item clicks to the fragment's onItemClick. reset drops the view
 * reference.
 */
package com.yw155.jianli.app.fragment.profile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class AddressListFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AddressListFragment target, Object source) {
    View view;
    // findRequiredView throws if lv_list is absent, naming both the field and the method in its
    // message.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The row id is dropped; the fragment reads the item through the parent by position.
          target.onItemClick(p0, p1, p2);
        }
      });
  }

  public static void reset(AddressListFragment target) {
    target.mListView = null;
  }
}
