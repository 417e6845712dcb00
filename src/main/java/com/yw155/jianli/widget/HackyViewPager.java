/*
 * A ViewPager that swallows the IllegalArgumentException its touch interception can raise during
 * multi-finger gestures, so a pinch on a zoomable page cannot crash the screen.
 */
package com.yw155.jianli.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 与 PhotoView 一起使用的 ViewPager。缩放手势下 ViewPager 拦截触摸时可能抛出
 * IllegalArgumentException（pointerIndex out of range），这里将其忽略。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the event to the child view, so the gesture goes on as a zoom
			// rather than a page swipe.
			return false;
		}
	}
}
