/*
 * Looks up the fragment's list view and radio group under the given source view and stores them in
 * the fragment's fields. It also sends list item clicks to the fragment's onItemClick. reset sets
 * both fields back to null.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

public class ShoppingFavFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment target, Object source) {
		View view;
		// The description string only names the field and method that need lv_list, so ButterKnife
		// can report which one was missing when the id is not found.
		view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView' and method 'onItemClick'");
		target.mListView = (ListView)view;
		((AdapterView<?>)view).setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override public void onItemClick(
						android.widget.AdapterView<?> p0,
						android.view.View p1,
						int p2,
						long p3
					) {
						// All four click arguments are passed through unchanged, so the fragment
						// sees the same parent, row, position and id that the ListView reported.
						target.onItemClick(
							p0
							,p1
							,p2
							,p3
						);
					}
		});
		// The radio group gets no listener here; the fragment attaches its own change listener in
		// onCreateView.
		view = finder.findRequiredView(source, R.id.rg_list, "field 'mRadioGroupList'");
		target.mRadioGroupList = (RadioGroup)view;
	}
  public static void reset(com.yw155.jianli.app.fragment.shopping.ShoppingFavFragment target) {
		target.mListView = null;
		target.mRadioGroupList = null;
	}
}
