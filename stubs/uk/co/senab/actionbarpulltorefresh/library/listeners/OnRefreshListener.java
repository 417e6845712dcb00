/*
 * Stand-in for uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener of
 * ActionBar-PullToRefresh (Chris Banes), which is not served by any registry.
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

	/**
	 * Called when the user has pulled down far enough to start a refresh.
	 *
	 * @param view the pullable view that was pulled
	 */
	void onRefreshStarted(View view);
}
