/*
 * Stand-in for uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh of
 * ActionBar-PullToRefresh (Chris Banes), which is not served by any registry. Only the fluent
 * set-up chain the app calls: from(Activity), allChildrenArePullable(),
 * theseChildrenArePullable(int...), theseChildrenArePullable(View...), listener(...), setup(layout).
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

	private ActionBarPullToRefresh() {
	}

	public static SetupWizard from(Activity activity) {
		return new SetupWizard(activity);
	}

	public static final class SetupWizard {
		private final Activity mActivity;
		private boolean mAllChildrenArePullable;
		private int[] mPullableIds;
		private View[] mPullableViews;
		private OnRefreshListener mOnRefreshListener;

		private SetupWizard(Activity activity) {
			mActivity = activity;
		}

		public SetupWizard allChildrenArePullable() {
			mAllChildrenArePullable = true;
			mPullableIds = null;
			mPullableViews = null;
			return this;
		}

		public SetupWizard theseChildrenArePullable(int... viewIds) {
			mAllChildrenArePullable = false;
			mPullableIds = viewIds;
			mPullableViews = null;
			return this;
		}

		public SetupWizard theseChildrenArePullable(View... views) {
			mAllChildrenArePullable = false;
			mPullableIds = null;
			mPullableViews = views;
			return this;
		}

		public SetupWizard listener(OnRefreshListener listener) {
			mOnRefreshListener = listener;
			return this;
		}

		public void setup(PullToRefreshLayout pullToRefreshLayout) {
			pullToRefreshLayout.setup(mActivity, mAllChildrenArePullable, mPullableIds, mPullableViews,
					mOnRefreshListener);
		}
	}
}
