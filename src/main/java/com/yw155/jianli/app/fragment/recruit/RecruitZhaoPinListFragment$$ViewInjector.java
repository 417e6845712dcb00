/*
 * Binds the fragment's list view and pull-to-refresh layout from a view or activity, found by id
 * and cast to their field types, and clears both again in reset.
 */
package com.yw155.jianli.app.fragment.recruit;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class RecruitZhaoPinListFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, RecruitZhaoPinListFragment target, Object source) {
        View view;
        // findRequiredView fails with this field description if the id is not in the layout, so a
        // wrong layout is caught during binding.
        view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
        target.mListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mLytPtr'");
        target.mLytPtr = (PullToRefreshLayout) view;
    }

    /**
     * Lets the fragment drop its references to a view tree it no longer shows.
     */
    public static void reset (RecruitZhaoPinListFragment target) {
        target.mListView = null;
        target.mLytPtr = null;
    }
}
