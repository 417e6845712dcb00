/*
 * Lets a fragment return true to consume a back press passed down from its activity.
 */
package com.yw155.jianli.app.fragment;

/**
 * 当Activity获得back键响应下发到Fragment时，通过这个接口来决定是否“消费”掉该back事件。
 *
 */
public interface FragmentOnBackPressListener {
	public boolean onBackPressed();
}
