/*
 * Shows one rental listing passed in through the launching Intent and lets the user favorite or
 * unfavorite it. onCreate injects the controllers, binds the views, and fills the text and the
 * photo banner from the listing. onResume starts a background query of the favorite state.
 * Background tasks report back through a private EventBus, whose onEventMainThread handlers update
 * hasFav on the main thread and invalidate the options menu. onPrepareOptionsMenu then shows
 * either the favorite or the unfavorite item. The bus is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.yw155.jianli.app.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.ImageViewActivity;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.biz.bean.HouseChuZu;
import com.yw155.jianli.biz.bean.HousePhoto;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.controller.HouseController;
import com.yw155.jianli.database.entity.Favorite;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.utils.Utils;
import com.yw155.jianli.widget.BannerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class HouseDetailChuZuActivity extends BasicActivity implements BannerView.OnBannerClick{

	public static final String sTAG = "HouseDetailChuZuActivity";
	@Inject
	HouseController houseController;
	@Inject
	FavoriteBizProcesser favoriteBizProcesser;
	@InjectView(R.id.bv_banner)
	BannerView mBanner;
	@InjectView(R.id.tv_name)
	TextView mTxtName;
	@InjectView(R.id.tv_time)
	TextView mTxtTime;
	@InjectView(R.id.tv_mianji)
	TextView mTxtMianji;
	@InjectView(R.id.tv_huxing)
	TextView mTxtHuxing;
	@InjectView(R.id.tv_zhuangxiu)
	TextView mTxtZhuangxiu;
	@InjectView(R.id.tv_price)
	TextView mTxtPrice;
	@InjectView(R.id.tv_detai)
	TextView mTxtDetail;
	@InjectView(R.id.tv_house_source)
	TextView mTxtSource;
	@InjectView(R.id.tv_source_name)
	TextView mTxtSourceName;
	@InjectView(R.id.tv_tel)
	TextView mTxtTel;
	@InjectView(R.id.iv_avatar)
	ImageView mImgAvatar;
	private LayoutInflater mLayoutInflater;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	private HouseChuZu house;
	private EventBus mEventBus;
	/**
	 * Mirrors whether this listing is stored as a favorite. It is set only from the main-thread
	 * event handlers and is read by the menu and by favUnfav.
	 */
	private boolean hasFav = false;

	public static void start(Context context, HouseChuZu house) {
		Intent intent = new Intent(context, HouseDetailChuZuActivity.class);
		// Starting an activity from a non-Activity context, such as the application, requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// onCreate reads the listing back under the same "house" key, so both must change
		// together.
		intent.putExtra("house", house);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_chuzu_detail);
		// Fills houseController and favoriteBizProcesser through Dagger. The background tasks
		// below depend on favoriteBizProcesser.
		App.getApplication().inject(this);
		// A private bus rather than a shared one, so events posted here reach only this activity
		// instance.
		mEventBus = new EventBus();
		mEventBus.register(this);

		this.mImageLoader = ImageLoader.getInstance();
		this.mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showStubImage(R.drawable.ic_pic_default)
				.showImageForEmptyUri(R.drawable.ic_pic_default)
				.showImageOnFail(R.drawable.ic_pic_break).build();

		this.house = (HouseChuZu) getIntent().getSerializableExtra("house");
		this.mLayoutInflater = LayoutInflater.from(this);
		// Must follow setContentView, since the view lookups search the layout that was just set.
		ButterKnife.inject(this);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		this.mTxtName.setText(house.getName());
		this.mTxtTime.setText(Utils.getDateTimeString(house.getCreated()));
		this.mTxtHuxing.setText(house.getHouseType());
		this.mTxtMianji.setText(getString(R.string.house_detail_mianji,
				house.getArea()));
		this.mTxtZhuangxiu.setText(house.getRecency());
		this.mTxtPrice.setText(getString(R.string.house_detail_price,
				house.getRent()));
		this.mTxtDetail.setText(house.getDes());
		// StringUtils.equals is null-safe. A source of "0" shows the zhongjie string, while "1",
		// any other value, or null shows the fangdong string.
		this.mTxtSource.setText(StringUtils.equals(house.getSource(), "0") ? R.string.house_source_zhongjie
				: R.string.house_source_fangdong);
		this.mTxtSourceName.setText(house.getContactor());
		String tel = house.getContact();
		// The format string receives the number twice.
		this.mTxtTel.setText(getString(R.string.tel_format, tel, tel));
		fillBanner(house.getPhotos());
		mBanner.setOnBannerClick(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only after creation, so hasFav is refreshed whenever the
		// screen returns to the foreground.
		queryHasFav();
	}

	private void queryHasFav() {
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread. The listing counts as favorited whenever a Favorite
				// comes back for type 3 and this listing's id.
				Favorite favorite = favoriteBizProcesser.queryFavorite(
						3,
						HouseDetailChuZuActivity.this.house.getId());
				// Posting the Boolean hands the answer to onEventMainThread(Boolean) on the main
				// thread.
				mEventBus.post(favorite != null);
			}
		});
	}

	public void onEventMainThread(Boolean hasFav) {
		this.hasFav = hasFav;
		supportInvalidateOptionsMenu();
	}

	private void favUnfav() {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean isSuccess = false;
				// hasFav decides the action, so a single menu handler serves both the favorite and
				// the unfavorite items.
				if (hasFav) {
					isSuccess = favoriteBizProcesser.removeFavorite(
							3,
							HouseDetailChuZuActivity.this.house.getId());
				} else {
					isSuccess = favoriteBizProcesser
							.saveFavoriteHouse(HouseDetailChuZuActivity.this.house);
				}
				// Flag 1 records a removal and flag 2 a save, so the handler knows which state a
				// success leads to.
				AsyncOptResult optResult = new AsyncOptResult(hasFav ? 1 : 2,
						isSuccess);
				mEventBus.post(optResult);
			}
		});
	}

	public void onEventMainThread(AsyncOptResult optResult) {
		// On failure nothing changes and the menu keeps its current item. Example: flag 1 with
		// result true sets hasFav to false, and the refreshed menu then shows the favorite item.
		if ((Boolean) optResult.result) {
			if (optResult.flag == 1) {
				this.hasFav = false;
			} else {
				this.hasFav = true;
			}
			supportInvalidateOptionsMenu();
		}
	}

	@Override
	public boolean onBannerClick(View bannerView, int position) {
		List<HousePhoto> photos = house.getPhotos();
		if (photos != null && !photos.isEmpty()) {
			ArrayList<String> urls = new ArrayList<String>();
			for (HousePhoto ph : photos) {
				urls.add(ph.getOriginal());
			}
			 // position is passed through unchanged, so it must index the same photo order that
			 // fillBanner used.
			 ImageViewActivity.launchWithFileUrlList(this, urls, position, house.getName());
		}
		// Returns true even when the listing has no photos and nothing is launched.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mEventBus.unregister(this);
	}

	private void fillBanner(List<HousePhoto> images) {
		if (images == null || images.isEmpty()) {
			// A null or empty photo list reaches the banner as null rather than as an empty list.
			this.mBanner.fillViews(null);
			return;
		}
		List<View> views = new ArrayList<View>(images.size());
		for (HousePhoto hp : images) {
			// Passing mBanner as parent with attachToRoot false gives the image layout params from
			// the banner without adding it. The views are handed over through fillViews instead.
			ImageView iv = (ImageView) this.mLayoutInflater.inflate(
					R.layout.inc_banner_image, mBanner, false);
			// The tag keeps each image view linked to its photo.
			iv.setTag(hp);
			// Loads asynchronously. The default picture shows until the load finishes, and a
			// failed load shows the broken-image picture.
			mImageLoader.displayImage(hp.getLarge(), iv, mDisplayImageOptions);
			views.add(iv);
		}
		this.mBanner.fillViews(views);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.house_favorite, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem favItem = menu.findItem(R.id.menu_fav);
		MenuItem unfavItem = menu.findItem(R.id.menu_unfav);
		// Exactly one of the two items is visible, chosen from hasFav. Each
		// supportInvalidateOptionsMenu call makes this run again.
		favItem.setVisible(!hasFav);
		unfavItem.setVisible(hasFav);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_fav:
		case R.id.menu_unfav:
			favUnfav();
			break;
		case R.id.menu_jubao:
			JubaoActivity.start(this, house.getId());
			break;
		}
		// Returns true for every item, including ids the switch does not handle.
		return true;
	}
}
