/*
 * Looks up the list view and the pull-to-refresh layout by id in the given source, casts them onto
 * the activity's fields, and reset sets both fields back to null.
 */
package com.yw155.jianli.app.activity.shopping;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class QiangGouActivity$$ViewInjector
{
	public static void inject(final ButterKnife.Finder finder, final QiangGouActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
		target.mListView = (ListView) view;
		view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrLayout'");
		target.mPtrLayout = (PullToRefreshLayout) view;
	}

	public static void reset(QiangGouActivity target)
	{
		target.mListView = null;
		target.mPtrLayout = null;
	}
}
