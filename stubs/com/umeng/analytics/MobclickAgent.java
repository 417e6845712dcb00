/*
 * Stand-in for com.umeng.analytics.MobclickAgent of the Umeng analytics SDK, which is not served
 * by any registry. Analytics reporting is not part of the app's own behaviour, so every call does
 * nothing. Only the calls the app makes are here.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	/**
	 * Nothing is timed or reported here, unlike Umeng's SDK, which tracks sessions from onResume
	 * and onPause.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
