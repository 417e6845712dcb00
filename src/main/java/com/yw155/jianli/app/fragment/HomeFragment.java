/*
 * Home screen that shows a rotating banner filled from the CMS and a grid of eight slots, each
 * opening another activity. onCreate injects the account and CMS services and creates a private
 * EventBus; onCreateView binds the views, loads banners and builds the grid. loadBanner reuses a
 * soft-referenced banner array for up to an hour after a successful load. Otherwise it sends the
 * request through TaskExecutor and gets the answer back in onEventMainThread, tagged with flag 1.
 * Clicking a banner opens its URL in WebViewActivity, and clicking a slot starts the activity for
 * the slot's type.
 */
package com.yw155.jianli.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.WebViewActivity;
import com.yw155.jianli.app.activity.dining.DiningHomeActivity;
import com.yw155.jianli.app.activity.homemaking.HomemakingListActivity;
import com.yw155.jianli.app.activity.house.HouseActivity;
import com.yw155.jianli.app.activity.recruit.RecruitListActivity;
import com.yw155.jianli.app.activity.shopping.QiangGouActivity;
import com.yw155.jianli.app.activity.shopping.ShopListActivity;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.CmsBizProcesser;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.domain.RsCmsBanner;
import com.yw155.jianli.utils.Utils;
import com.yw155.jianli.widget.BannerView;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BasicFragment implements AdapterView.OnItemClickListener, BannerView.OnBannerClick {

	private static final String sTAG = "HomeFragment";

	/**
	 * One hour. Banners cached within this window after a successful load are reused.
	 */
	private static final long REFRESH_BANNER_INTERVAL = 3600 * 1000;
	/**
	 * Time of the last successful banner load in epoch milliseconds; 0 means none yet, so the
	 * first check sees an elapsed time far above 3,600,000 and requests banners.
	 */
	private long lastRefreshBanner = 0;

	@InjectView(R.id.bv_banner)
	BannerView mBannerView;

	@InjectView(R.id.gv_main_grid)
	GridView mGridView;

	private Activity mParentActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	private EventBus mEventBus;
	/**
	 * A soft reference lets the array be reclaimed under memory pressure, which forces a reload
	 * even inside the hour.
	 */
	private SoftReference<RsCmsBanner.Banner[]> bannersCache;


	@Inject
	AppAccountManager mAccountManager;

	@Inject
	CmsBizProcesser mCmsBizProcesser;


	public HomeFragment() {
		super();
		this.bannersCache = new SoftReference<RsCmsBanner.Banner[]>(null);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills mAccountManager and mCmsBizProcesser; this must happen before onCreateView,
		// because its loadBanner call uses mCmsBizProcesser.
		App.getApplication().inject(this);

		// The bus belongs to this fragment alone, so onEventMainThread receives only this
		// fragment's own banner posts.
		this.mEventBus = new EventBus();
		this.mEventBus.register(this);

		this.mParentActivity = this.getActivity();
		this.mImageLoader = ImageLoader.getInstance();
		this.mDisplayImageOptions = new DisplayImageOptions.Builder()
											.cacheInMemory(true)
											.cacheOnDisc(true)
											.showStubImage(R.drawable.ic_pic_default)
											.showImageForEmptyUri(R.drawable.ic_pic_break)
											.showImageOnFail(R.drawable.ic_pic_break)
											.build();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.frag_home, container, false);
		// Must run before mBannerView and mGridView are used below.
		ButterKnife.inject(this, rootView);

		this.loadBanner();
		this.mBannerView.setOnBannerClick(this);

		// The strings "1" to "3" are stored in extras and passed to ShopListActivity as the
		// category argument.
		Slot[] slots = {
				new Slot(SlotType.SHOP_LIST, R.string.home_slot_imported_food, R.drawable.ic_slot_imported_food, "1"),
				new Slot(SlotType.SHOP_LIST, R.string.home_slot_cosmetic, R.drawable.ic_slot_cosmetic, "2"),
				new Slot(SlotType.SHOP_LIST, R.string.home_slot_fashion, R.drawable.ic_slot_fashion, "3"),
				new Slot(SlotType.HOT, R.string.home_slot_hot, R.drawable.ic_slot_hot),
				new Slot(SlotType.FOOD, R.string.home_slot_food, R.drawable.ic_slot_food),
				new Slot(SlotType.HOUSE_RENT, R.string.home_slot_house_rent, R.drawable.ic_slot_house_rent),
				new Slot(SlotType.SERVICE, R.string.home_slot_service, R.drawable.ic_slot_service),
				new Slot(SlotType.RECRUIT, R.string.recruit_list_title, R.drawable.ic_slot_profile)

		};

		this.mGridView.setAdapter(new HomeAdapter(this.mParentActivity, slots));
		this.mGridView.setOnItemClickListener(this);

		return rootView;
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears any items already in the menu, so this page shows no menu items.
		menu.clear();
	}

	/**
	 * The host must be an ActionBarActivity; with any other host the cast throws.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((ActionBarActivity) this.mParentActivity).getSupportActionBar().setTitle(R.string.main_tab_home);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mEventBus.unregister(this);
	}


	private void loadBanner(){
		// Both conditions must hold. For example, a load 30 minutes ago gives 1,800,000 ms, which
		// is under 3,600,000, so the cache is used only if the array has not been reclaimed.
		if(System.currentTimeMillis() - this.lastRefreshBanner < REFRESH_BANNER_INTERVAL &&
				this.bannersCache.get() != null){
			Log.e(sTAG, "Use cache ...");
			this.fillBanner(this.bannersCache.get());
		}else{
			// Without a network nothing is requested, and the banner keeps whatever it already
			// shows.
			if(Utils.checkNetwork(this.mParentActivity, false)){

				TaskExecutor.getInstance().execute(new Runnable(){

					@Override
					public void run() {
						RsCmsBanner rs = mCmsBizProcesser.requestBanner();
						// Flag 1 marks this result as a banner answer for onEventMainThread.
						mEventBus.post(new AsyncOptResult(1, rs));
					}
				});

			}
		}
	}

	/**
	 * EventBus calls this on the main thread for each AsyncOptResult posted to mEventBus; results
	 * with any other flag are ignored.
	 */
	public void onEventMainThread(AsyncOptResult result) {
		if(result.flag == 1){
			RsCmsBanner rsCmsBanner = (RsCmsBanner)result.result;
			if(rsCmsBanner != null && rsCmsBanner.isSuccess() &&
					rsCmsBanner.hasBanner()){

				// Only a successful answer with banners restarts the one-hour window. A failed or
				// empty answer clears the banner and leaves the timestamp unchanged, so the next
				// load asks again.
				this.lastRefreshBanner = System.currentTimeMillis();
				RsCmsBanner.Banner[] banners = rsCmsBanner.getBanners();
				this.fillBanner(banners);

			}else{
				this.fillBanner(null);
			}

		}
	}

	private void fillBanner(RsCmsBanner.Banner[] banners){
		if(banners != null){
			List<View> views = new ArrayList<View>(banners.length);

			// The array is wrapped in a new soft reference on every fill, including fills that
			// come from the cache.
			this.bannersCache = new SoftReference<RsCmsBanner.Banner[]>(banners);

			LayoutInflater inflater = LayoutInflater.from(this.mParentActivity);
			for(RsCmsBanner.Banner banner : banners){
				ImageView iv = (ImageView)inflater.inflate(R.layout.inc_banner_image, mBannerView, false);
				// The tag carries the Banner so that onBannerClick can read its URL.
				iv.setTag(banner);
				this.mImageLoader.displayImage(banner.getImg(), iv, this.mDisplayImageOptions);
				views.add(iv);
			}
			this.mBannerView.fillViews(views);

		}else{
			this.mBannerView.fillViews(null);
		}

	}


	@Override
	public boolean onBannerClick(View bannerView, int position) {
		boolean handled = false;

		// Returns true only for views tagged with a Banner; any other view is left unhandled.
		if(bannerView != null && bannerView.getTag() != null
				&& bannerView.getTag() instanceof RsCmsBanner.Banner){
			RsCmsBanner.Banner banner = (RsCmsBanner.Banner)bannerView.getTag();
			WebViewActivity.start(this.mParentActivity, banner.getUrl(), null);
			handled = true;
		}
		return handled;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Slot slot = (Slot)parent.getItemAtPosition(position);
		switch (slot.type){
			case SHOP_LIST:
				// Only SHOP_LIST slots carry extras, and their extras hold a category string.
				String category = (String)slot.extras;
				String title = this.getString(slot.titleResId);
				ShopListActivity.start(this.mParentActivity, category, title);
				break;

			case HOT:
				QiangGouActivity.start(this.mParentActivity);
				break;

			case FOOD:
				DiningHomeActivity.start(this.mParentActivity);
				break;

			case HOUSE_RENT:
				HouseActivity.start(this.mParentActivity);
				break;

			case SERVICE:
				HomemakingListActivity.start(this.mParentActivity);
				break;

			case RECRUIT:
				RecruitListActivity.start(this.mParentActivity);
				break;
		}


	}

	public enum SlotType{
		SHOP_LIST, HOT, FOOD, HOUSE_RENT, SERVICE, RECRUIT
	}

	private class Slot{

		public SlotType type;
		public int titleResId;
		public int iconResId;
		public Object extras;

		public Slot(){}

		public Slot(SlotType type, int titleResId, int iconResId){
			this.type = type;
			this.titleResId = titleResId;
			this.iconResId = iconResId;
		}

		private Slot(SlotType type, int titleResId, int iconResId, Object extras){
			this.type = type;
			this.titleResId = titleResId;
			this.iconResId = iconResId;
			this.extras = extras;
		}
	}

	private class HomeAdapter extends ArrayAdapter<Slot>{

		private LayoutInflater lytInflater;

		private HomeAdapter(Context context, Slot[] objects) {
			// Resource id 0 is never used to inflate anything, because getView is overridden.
			super(context, 0, objects);
			this.lytInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row is built only when none is recycled; its TextView is kept in a ViewHolder tag
			// so reused rows skip the lookup.
			if(convertView == null){
				convertView = this.lytInflater.inflate(R.layout.widget_home_slot, parent, false);

				ViewHolder viewHolder = new ViewHolder();
				viewHolder.textView = ButterKnife.findById(convertView, R.id.tv_slot_name);
				convertView.setTag(viewHolder);
			}

			ViewHolder viewHolder = (ViewHolder)convertView.getTag();
			Slot slot = this.getItem(position);

            Drawable drawable= HomeFragment.this.getResources().getDrawable(slot.iconResId);
            // setCompoundDrawables draws within the drawable's bounds, so they are set to its
            // intrinsic size here; with empty bounds the icon would draw at zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

			viewHolder.textView.setText(slot.titleResId);
			viewHolder.textView.setCompoundDrawables(null, drawable, null, null);

			return convertView;
		}
	}

	private class ViewHolder {
		TextView textView;
	}
}
