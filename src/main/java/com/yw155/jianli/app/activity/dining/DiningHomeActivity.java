/*
 * Dining home screen: a banner carousel plus three buttons that open the shake screen or the
 * nearby shop list for food or take-away. onCreate injects the controller and views, creates a
 * private EventBus registered to this activity, and passes it to requestBanner. The list that
 * arrives in onEventMainThread becomes one ImageView per BannerImageResult, each tagged with its
 * result and handed to BannerView. A banner click reads that tag to open the result's URL in
 * WebViewActivity. The bus is unregistered in onDestroy, and both back and Up finish the activity.
 */
package com.yw155.jianli.app.activity.dining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.WebViewActivity;
import com.yw155.jianli.biz.bean.BannerImageResult;
import com.yw155.jianli.controller.DiningController;
import com.yw155.jianli.widget.BannerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DiningHomeActivity extends BasicActivity implements BannerView.OnBannerClick {

	public static void start(Context context) {
		Intent intent = new Intent(context, DiningHomeActivity.class);
		context.startActivity(intent);
	}

	@InjectView(R.id.bv_banner)
	BannerView mBannerView;

	@Inject
	DiningController mDiningController;

	private EventBus mEventBus;
	private LayoutInflater mLayoutInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dining);

		// show title | home as up
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		// Must come before requestBanner below, which reads mDiningController; this call fills it
		// from the Dagger graph.
		App.getApplication().inject(this);
		ButterKnife.inject(this);

		// A private bus rather than a shared one: it is handed to the controller, and
		// onEventMainThread receives the banner list posted on it.
		mEventBus = new EventBus();
		mEventBus.register(this);

		mLayoutInflater = LayoutInflater.from(this);
		mImageLoader = ImageLoader.getInstance();
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.showStubImage(R.drawable.ic_pic_default)
				.showImageForEmptyUri(R.drawable.ic_pic_default)
				.showImageOnFail(R.drawable.ic_pic_break).build();

		mBannerView.setOnBannerClick(this);

		mDiningController.requestBanner(mEventBus);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * EventBus calls this on the main thread for a posted List, so the views can be built here
	 * directly.
	 */
	public void onEventMainThread(List<BannerImageResult> bannerImageResults) {
		fillBanner(bannerImageResults);
	}

	private void fillBanner(List<BannerImageResult> bannerImageResults) {
		// Null and empty lists both clear the banner by passing null to fillViews.
		if (bannerImageResults == null || bannerImageResults.isEmpty()) {
			mBannerView.fillViews(null);
		} else {
			List<View> views = new ArrayList<View>(bannerImageResults.size());
			for (BannerImageResult bir : bannerImageResults) {
				// Inflated with mBannerView as parent for its layout params but not attached;
				// fillViews receives the finished list instead.
				ImageView iv = (ImageView) mLayoutInflater.inflate(
						R.layout.inc_banner_image, mBannerView, false);

				// The tag carries the result so onBannerClick can read its URL back from the
				// clicked view.
				iv.setTag(bir);
				mImageLoader.displayImage(bir.getImg(), iv,
						mDisplayImageOptions);
				views.add(iv);
			}

			mBannerView.fillViews(views);
		}
	}

	@Override
	public boolean onBannerClick(View bannerView, int position) {
		boolean result = false;
		// A null or untagged view leaves result false.
		BannerImageResult image = bannerView != null ? (BannerImageResult) bannerView.getTag() : null;
		if (image != null) {
			WebViewActivity.start(this, image.getUrl(), null);
			result = true;
		}
		return result;
	}

	@OnClick({ R.id.btn_shake, R.id.btn_nearby_food, R.id.btn_nearby_take_away })
	public void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.btn_shake:
			DiningShakeActivity.start(this);
			break;
		case R.id.btn_nearby_food:
			// Food passes "0" and take-away "1" as the shop-list argument.
			DiningShopListActivity.start(this, "0");
			break;
		case R.id.btn_nearby_take_away:
			DiningShopListActivity
					.start(this, "1");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEventBus.unregister(this);
	}
}
