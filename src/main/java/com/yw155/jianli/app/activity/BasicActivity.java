/*
 * Base for the app's activities. Each resume and pause is reported to MobclickAgent after the
 * framework call, and the back key is first offered to the fragment that getCurrentFragment
 * returns.
 */
package com.yw155.jianli.app.activity;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import com.umeng.analytics.MobclickAgent;
import com.yw155.jianli.app.fragment.FragmentOnBackPressListener;

/**
 * 所有 Activity 的基类，向统计服务报告会话的开始和结束；返回键先交给当前 Fragment 处理
 */
public class BasicActivity extends ActionBarActivity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 当前显示的 Fragment，由含有 Fragment 的 Activity 重写
	 */
	protected Fragment getCurrentFragment() {
		return null;
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getCurrentFragment();
		// Returns early only when the fragment implements the listener and reports the press as
		// consumed; a null fragment fails instanceof and falls through to the default back
		// behaviour.
		if (fragment instanceof FragmentOnBackPressListener
				&& ((FragmentOnBackPressListener) fragment).onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

}
