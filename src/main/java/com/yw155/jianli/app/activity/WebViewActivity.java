/*
 * Shows a web page in a WebView. start() passes the URL and title as intent extras, onCreate reads
 * both and skips any that is blank, and the home button closes the page.
 */
package com.yw155.jianli.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.yw155.jianli.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 网页浏览（如轮播图的链接）。标题取自调用方。
 */
public class WebViewActivity extends BasicActivity {

	private static final String KEY_URL = "url";
	private static final String KEY_TITLE = "title";

	/**
	 * @param url   要打开的网址，为空时不加载
	 * @param title 标题，为空时不设置
	 */
	public static void start(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(KEY_URL, url);
		intent.putExtra(KEY_TITLE, title);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since
		// there is no existing task for it to join.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		ActionBar actionBar = getSupportActionBar();
		// Only the title and the up arrow are shown; onOptionsItemSelected handles that arrow by
		// finishing.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);

		String title = getIntent().getStringExtra(KEY_TITLE);
		if (StringUtils.isNotBlank(title)) {
			actionBar.setTitle(title);
		}

		WebView webView = ButterKnife.findById(this, R.id.wv_web_view);
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient());

		String url = getIntent().getStringExtra(KEY_URL);
		// A null, empty or whitespace-only URL leaves the WebView empty instead of loading it.
		if (StringUtils.isNotBlank(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
