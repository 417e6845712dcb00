/*
 * Gives each TabHost tab a blank view of zero minimum size. TabHost needs content for every tab,
 * while the visible page is drawn by a Fragment.
 */
package com.yw155.jianli.widget;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 为 TabHost 的选项卡提供一个空的占位内容，真正的内容由 Fragment 显示
 */
public class DummyTabFactory implements TabHost.TabContentFactory {
	private final Context mContext;

	public DummyTabFactory(Context context) {
		mContext = context;
	}

	@Override
	public View createTabContent(String tag) {
		// A new view is made for every tag. The context is kept from construction because this
		// callback receives only the tag.
		View v = new View(mContext);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
