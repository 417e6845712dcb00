/*
 * Shows one dining shop's header (photo, name, address, phone and specialty) above a grid of the
 * shop's food items, which are loaded one page at a time. The shop arrives in the "shop" extra set
 * by start. onResume asks DiningController for a page and passes this screen's own EventBus, and
 * the reply comes back through onEventMainThread. afterReqShopFoodList merges each page into
 * mFoodsList, which FoodListAdapter wraps directly, and updates lastPage and mHaveNextPage.
 * onScrollStateChanged reads those flags, together with mLoadingPage, to request the next page
 * when the grid is scrolled to its end.
 */
package com.yw155.jianli.app.activity.dining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.bean.DiningItem;
import com.yw155.jianli.biz.bean.DiningItemListResult;
import com.yw155.jianli.biz.bean.DiningShop;
import com.yw155.jianli.controller.DiningController;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class DiningShopDetailActivity extends BasicActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	public static final String sTAG = "DiningShopDetailActivity";

	@InjectView (R.id.iv_photo)
	ImageView imgPhoto;
	@InjectView (R.id.tv_name)
	TextView txtShopName;
	@InjectView (R.id.tv_addr)
	TextView txtShopAddr;
	@InjectView (R.id.tv_tel)
	TextView txtShopTel;
	@InjectView (R.id.tv_specialty)
	TextView txtShopSpecialty;
	@InjectView (R.id.gv_grid_view)
	GridView foodGridView;

	@Inject
	DiningController diningController;
	/**
	 * ImageLoader 图片加载器
	 */
	private ImageLoader mImageLoader;

	private DisplayImageOptions mDisplayImageOptions;
	private EventBus mEventBus;
	private DiningShop diningShop;
	/**
	 * The adapter holds this same list object, so editing it and then calling notifyDataSetChanged
	 * is what redraws the grid.
	 */
	private List<DiningItem> mFoodsList = new ArrayList<DiningItem>();
	private ArrayAdapter<DiningItem> mListAdapter;
	/**
	 * 0 means no page has loaded yet, so the first non-refresh request asks for page 1.
	 */
	private int lastPage = 0;
	private boolean mHaveNextPage = false;
	/**
	 * Set when a page request goes out and cleared when any reply arrives, even a null one, so
	 * scrolling cannot send a second request while one is pending.
	 */
	private boolean mLoadingPage = false;

	/**
	 * onCreate reads the shop back with getSerializableExtra and uses it without a null check, so
	 * this screen must be opened with a shop.
	 */
	public static void start (Context context, DiningShop shop) {
		Intent intent = new Intent(context, DiningShopDetailActivity.class);
		intent.putExtra("shop", shop);
		context.startActivity(intent);
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dining_shop_detail);
		ButterKnife.inject(this);
		App.getApplication().inject(this);

		// A private bus rather than a shared one, so that replies posted for this screen reach
		// only this instance; onDestroy unregisters it.
		mEventBus = new EventBus();
		mEventBus.register(this);

		diningShop = (DiningShop) getIntent().getSerializableExtra("shop");

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setTitle(diningShop.getName());

		// 绑定
		ButterKnife.inject(this);

		mHaveNextPage = false;
		lastPage = 0;

		mImageLoader = ImageLoader.getInstance();
		// The placeholder drawable shows while the image loads and when the URL is empty; the
		// broken-picture drawable shows on failure. Images are cached in memory and on disk.
		mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.showStubImage(R.drawable.ic_pic_default)
				.showImageForEmptyUri(R.drawable.ic_pic_default)
				.showImageOnFail(R.drawable.ic_pic_break)
				.build();

		mListAdapter = new FoodListAdapter(this, mFoodsList);
		foodGridView.setAdapter(mListAdapter);
		foodGridView.setOnScrollListener(this);
		foodGridView.setOnItemClickListener(this);

		// 设置数据
		mImageLoader.displayImage(diningShop.getCoverLargeUrl(), imgPhoto, mDisplayImageOptions);
		txtShopName.setText(diningShop.getName());
		txtShopAddr.setText(diningShop.getAddress());
		txtShopTel.setText(diningShop.getPhone());
		txtShopSpecialty.setText(diningShop.getSigin());
	}

	@Override
	public void onResume () {
		super.onResume();

		// Fetches only while nothing is loaded, so coming back to the screen does not reload the
		// data, while a first request that failed or returned nothing is tried again on the next
		// resume.
		if (mFoodsList.isEmpty()) {
			requestShopFoodList(false);
		}
	}

	private void requestShopFoodList (boolean isRefresh) {
		// A refresh asks for page 1; otherwise the next page.
		Integer page = isRefresh ? 1 : lastPage + 1;
		mLoadingPage = true;
		// Returns at once; the page arrives later as a DiningCtlResult posted on mEventBus.
		diningController.requestShopItems(diningShop.getId(), page, mEventBus);
	}

	/**
	 * EventBus calls this on the main thread for each DiningCtlResult posted on mEventBus; results
	 * with other flags are ignored.
	 */
	public void onEventMainThread (DiningController.DiningCtlResult result) {
		switch (result.flag) {
			case DiningController.FLAG_SHOP_ITEMS:
				afterReqShopFoodList((DiningItemListResult) result.result);
				break;
		}
	}

	/**
	 * Example: page 1 of 3 clears the list, adds the items, sets lastPage to 1 and mHaveNextPage
	 * to true; page 3 of 3 appends and sets mHaveNextPage to false. A null result only clears the
	 * loading flag and shows no message.
	 */
	private void afterReqShopFoodList (DiningItemListResult result) {
		mLoadingPage = false;
		if (result != null) {
			if (result.isSuccess()) {
				int currPage = result.getPageIndicator().getPage();
				int pages = result.getPageIndicator().getPages();
				if (pages > currPage) {
					mHaveNextPage = true;
				} else {
					mHaveNextPage = false;
				}

				if (currPage == 1) {
					mFoodsList.clear();
				}
				lastPage = currPage;
				List<DiningItem> list = result.getItems();
				if (list != null) {
					mFoodsList.addAll(list);
					list.clear();
				}

				// 刷新UI
				mListAdapter.notifyDataSetChanged();
			} else {
				// On failure lastPage, the list and mHaveNextPage are left as they were, and the
				// server's message is shown through the string format.
				ToastUtils.showShort(this, this.getString(R.string.dining_shop_detail_req_items_failed, result.getMsg()));
			}
		}
	}

	@OnClick(R.id.btn_appointment)
	public void buttonOnClick () {
		// trimToNull turns an empty or blank phone number into null, so tapping the button then
		// does nothing.
		String tel = StringUtils.trimToNull(txtShopTel.getText().toString());
		if (tel != null) {
			Utils.callTelInWindow(this, tel);
		}
	}

	@Override
	public void onScrollStateChanged (AbsListView view, int scrollState) {
		// Fetches only when scrolling has stopped, more pages remain, no page request waits for its
		// reply and the last cell is on screen.
		if (scrollState == SCROLL_STATE_IDLE && mHaveNextPage && !mLoadingPage) {
			// Example: with 20 cells the last visible position must be 19, meaning the final cell
			// is on screen.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				requestShopFoodList(false);
			}
		}
	}

	@Override
	public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj instanceof DiningShop) {
			DiningShop shop = (DiningShop) obj;
			DiningShopDetailActivity.start(this, shop);
		}
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		int id = item.getItemId();
		// The up arrow in the action bar behaves like Back, and the item is still passed on to
		// super.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop () {
		super.onStop();
	}

	@Override
	public void onDestroy () {
		super.onDestroy();
		mEventBus.unregister(this);
	}

	/**
	 * Resource id 0 is passed because getView inflates its own row layout. As an inner class it
	 * shares the activity's mImageLoader and mDisplayImageOptions.
	 */
	public class FoodListAdapter extends ArrayAdapter<DiningItem> {
		private LayoutInflater mLytInflater;

		private FoodListAdapter (Context context, List<DiningItem> objects) {
			super(context, 0, objects);
			mLytInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView (int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled rows keep their holder in the view tag, so view lookups run only once for
			// each inflated row.
			if (convertView == null) {
				convertView = mLytInflater.inflate(R.layout.lst_item_dining_item, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			DiningItem item = getItem(position);

			mImageLoader.displayImage(item.getCover(), viewHolder.imgIcon, mDisplayImageOptions);
			viewHolder.txtName.setText(item.getName());
			// The price goes through the price_format string resource instead of being shown raw.
			viewHolder.txtPrice.setText(getContext().getString(R.string.price_format, item.getPrice()));
			return convertView;
		}


		public class ViewHolder {
			@InjectView (R.id.iv_item_icon)
			public ImageView imgIcon;
			@InjectView (R.id.tv_name)
			public TextView txtName;
			@InjectView (R.id.tv_price)
			public TextView txtPrice;

			public ViewHolder (View view) {
				ButterKnife.inject(this, view);
			}
		}
	}
}
