/*
 * Stand-in for uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout of
 * ActionBar-PullToRefresh (Chris Banes), which is not served by any registry.
 * A FrameLayout holding the pullable content. Pulling a pullable child down while it is scrolled
 * to its top starts a refresh: a small indeterminate progress bar appears at the top and the
 * OnRefreshListener is called with the pulled view. setRefreshing(boolean) and
 * setRefreshComplete() show and end the refresh from code. Only the members the app calls
 * (plus the set-up used by ActionBarPullToRefresh).
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

	/** Pull distance (dp) that starts a refresh, at most a third of the layout's height. */
	private static final int REFRESH_DISTANCE_DP = 72;

	private final int mTouchSlop;
	private final Rect mTmpRect = new Rect();

	private boolean mIsSetup;
	private boolean mAllChildrenArePullable;
	private int[] mPullableIds;
	private View[] mPullableViews;
	private OnRefreshListener mOnRefreshListener;

	private ProgressBar mHeaderView;
	private boolean mRefreshing;

	private View mViewBeingDragged;
	private boolean mIsBeingDragged;
	private float mInitialMotionX;
	private float mInitialMotionY;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setup(Activity activity, boolean allChildrenArePullable, int[] pullableIds, View[] pullableViews,
			OnRefreshListener listener) {
		mAllChildrenArePullable = allChildrenArePullable;
		mPullableIds = pullableIds;
		mPullableViews = pullableViews;
		mOnRefreshListener = listener;
		mIsSetup = true;
		ensureHeaderView();
	}

	/**
	 * Shows (true) or hides (false) the refreshing indicator. The listener is not called.
	 */
	public void setRefreshing(boolean refreshing) {
		// Unlike the library, this also works before setup() because it creates the indicator
		// itself; the library's PullToRefreshLayout throws IllegalStateException when
		// setRefreshing is called before the layout is set up.
		mRefreshing = refreshing;
		ensureHeaderView();
		mHeaderView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	/**
	 * Ends the refresh and hides the indicator.
	 */
	public void setRefreshComplete() {
		setRefreshing(false);
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!canStartPull()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				onDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged && mViewBeingDragged != null) {
					checkDragStart(event);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				reset();
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// No child took the touch: follow it only when it is on a pullable view.
				if (!canStartPull()) {
					return false;
				}
				onDown(event);
				return mViewBeingDragged != null;
			case MotionEvent.ACTION_MOVE:
				if (mViewBeingDragged == null) {
					return false;
				}
				if (!mIsBeingDragged) {
					checkDragStart(event);
				}
				if (mIsBeingDragged && !mRefreshing
						&& event.getY() - mInitialMotionY >= getRefreshDistance()) {
					startRefresh();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				final boolean handled = mViewBeingDragged != null;
				reset();
				return handled;
		}
		return mViewBeingDragged != null;
	}

	private boolean canStartPull() {
		return mIsSetup && isEnabled() && !mRefreshing;
	}

	private void onDown(MotionEvent event) {
		mIsBeingDragged = false;
		mInitialMotionX = event.getX();
		mInitialMotionY = event.getY();
		mViewBeingDragged = findPullableViewAt(mInitialMotionX, mInitialMotionY);
	}

	private void checkDragStart(MotionEvent event) {
		final float dy = event.getY() - mInitialMotionY;
		final float dx = event.getX() - mInitialMotionX;
		if (dy > mTouchSlop && dy > Math.abs(dx)) {
			if (isReadyForPull(mViewBeingDragged)) {
				mIsBeingDragged = true;
			} else {
				mViewBeingDragged = null;
			}
		} else if (-dy > mTouchSlop) {
			// An upward move scrolls the content, not a pull.
			mViewBeingDragged = null;
		}
	}

	private void startRefresh() {
		final View view = mViewBeingDragged;
		setRefreshing(true);
		mIsBeingDragged = false;
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefreshStarted(view);
		}
	}

	private void reset() {
		mIsBeingDragged = false;
		mViewBeingDragged = null;
	}

	/**
	 * The pullable view is at its top when it can no longer scroll up.
	 */
	private boolean isReadyForPull(View view) {
		return !view.canScrollVertically(-1);
	}

	private float getRefreshDistance() {
		float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, REFRESH_DISTANCE_DP,
				getResources().getDisplayMetrics());
		if (getHeight() > 0) {
			distance = Math.min(distance, getHeight() / 3f);
		}
		return Math.max(distance, mTouchSlop + 1);
	}

	private View findPullableViewAt(float x, float y) {
		for (View view : getPullableViews()) {
			if (view == null || !view.isShown() || !isDescendant(view)) {
				continue;
			}
			view.getDrawingRect(mTmpRect);
			offsetDescendantRectToMyCoords(view, mTmpRect);
			if (mTmpRect.contains((int) x, (int) y)) {
				return view;
			}
		}
		return null;
	}

	private List<View> getPullableViews() {
		final List<View> views = new ArrayList<View>();
		if (mAllChildrenArePullable) {
			for (int i = 0; i < getChildCount(); i++) {
				final View child = getChildAt(i);
				if (child != mHeaderView) {
					views.add(child);
				}
			}
		} else if (mPullableIds != null) {
			for (int id : mPullableIds) {
				views.add(findViewById(id));
			}
		} else if (mPullableViews != null) {
			for (View view : mPullableViews) {
				views.add(view);
			}
		}
		return views;
	}

	private boolean isDescendant(View view) {
		ViewParent parent = view.getParent();
		while (parent instanceof View) {
			if (parent == this) {
				return true;
			}
			parent = parent.getParent();
		}
		return false;
	}

	/**
	 * The indicator is an ordinary child of this layout that sits over the top of the content. The
	 * library instead shows its header view over the Action Bar.
	 */
	private void ensureHeaderView() {
		if (mHeaderView == null) {
			mHeaderView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
			mHeaderView.setIndeterminate(true);
			mHeaderView.setVisibility(View.GONE);
			final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					getResources().getDisplayMetrics());
			final LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			lp.topMargin = margin;
			addView(mHeaderView, lp);
		}
	}
}
