/*
 * Shows dining shops of one type as a paged list that can be filtered by an area spinner. Requests
 * go through DiningController, which reports back on this activity's own EventBus;
 * onEventMainThread sends each reply by its flag to the area handler or the shop handler. The area
 * list is loaded in onResume while it is empty, and gets a fake "all" entry at index 0. The shop
 * list is only requested by a pull-to-refresh, a spinner selection or a scroll to the end.
 * mShopList and mShopAreaList back the two adapters and are changed in place, followed by a notify
 * call.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.bean.DiningShop;
import com.yw155.jianli.biz.bean.DiningShopArea;
import com.yw155.jianli.biz.bean.DiningShopListResult;
import com.yw155.jianli.controller.DiningController;
import com.yw155.jianli.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 点餐门店列表
 *
 */
public class DiningShopListActivity extends BasicActivity implements
		OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	public static final String sTAG="DiningShopListActivity";
	/**
	 * Sentinel id for the "all areas" spinner entry; choosing it sets selectedArea to null instead
	 * of passing -9999 to the controller.
	 */
	private static final int FAKE_ALL_SHOP_AREA_ID = -9999;

	@InjectView(R.id.lv_shop_list)
	ListView mListView;
	
	@InjectView(R.id.spi_spinner)
	Spinner spinner;
	
	private ArrayAdapter<DiningShop> mListAdapter;
	private ArrayAdapter<DiningShopArea> spinnerAdapter;
	/**
	 * Shared with mListAdapter, so it must be changed in place and followed by
	 * notifyDataSetChanged, never replaced.
	 */
	private List<DiningShop> mShopList=new ArrayList<DiningShop>();
	private List<DiningShopArea> mShopAreaList=new ArrayList<DiningShopArea>();
	@InjectView(R.id.ptr_layout)
	PullToRefreshLayout mLytPtr;
	/**
	 * Number of the last page that was loaded; the next scroll request asks for lastPage + 1.
	 */
	private int lastPage=0;
	private boolean mHaveNextPage = false;
	
	/**
	 * A private bus, so only replies to this activity's own requests reach its handlers.
	 */
	private EventBus mEventBus;
	
	private String shopType;
	/**
	 * Null means no area filter and is passed to requestShops that way.
	 */
	private Integer selectedArea;
	private DiningShopArea fakeAllShopArea;
	
	@Inject 
	DiningController diningController;
	
	/**
	 * A shopType of "0" gives the nearby title in onCreate; any other value gives the take-away
	 * title.
	 */
	public static void start(Context context, String shopType) {
		Intent starter = new Intent(context, DiningShopListActivity.class);
		starter.putExtra("shopType", shopType);
		context.startActivity(starter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dining_shop_list);
		
		// Must come before any use of diningController, which is null until injected.
		App.getApplication().inject(this);
		
		mEventBus=new EventBus();
		mEventBus.register(this);
		
		Intent intent=getIntent();

		shopType=intent.getStringExtra("shopType");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE);
		if ("0".equals(shopType)) {
			actionBar.setTitle(R.string.dining_shop_list_nearby);
		}else {
			actionBar.setTitle(R.string.dining_shop_list_take_away);
		}
		
		// The views are bound only here, so mListView, spinner and mLytPtr are null above this
		// line and usable below it.
		ButterKnife.inject(this);

		mHaveNextPage=false;
		lastPage=0;
		mListAdapter=new ShopListAdapter(this, mShopList);
		mListView.setAdapter(mListAdapter);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		
		fakeAllShopArea=new DiningShopArea(getString(R.string.dining_shop_area_all), FAKE_ALL_SHOP_AREA_ID);
		spinnerAdapter=new ArrayAdapter<DiningShopArea>(this, R.layout.support_simple_spinner_dropdown_item, mShopAreaList);
		spinner.setAdapter(spinnerAdapter);
		spinner.setOnItemSelectedListener(this);
		
		ActionBarPullToRefresh.from(this).allChildrenArePullable()
				.listener(this).setup(mLytPtr);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once areas have loaded, a return to the activity does not reload them; after a failed
		// load the list stays empty, so the next resume tries again.
		if (mShopAreaList.isEmpty()) {
			requestShopAreaList();
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		requestShopList(true);
	}

	/**
	 * A refresh asks for page 1. Otherwise it asks for the page after lastPage.
	 */
	private void requestShopList(boolean refresh) {
		// The refreshing flag also serves as the busy marker that onScrollStateChanged checks, and
		// afterReqShopList clears it.
		mLytPtr.setRefreshing(true);
		// For example, with lastPage 3 a non-refresh call asks for page 4.
		Integer page=refresh?1:(lastPage+1);
		diningController.requestShops(selectedArea, shopType, page, mEventBus);
	}

	private void requestShopAreaList() {
		diningController.requestShopArea(mEventBus);
	}

	/**
	 * The flag decides how result.result is cast, so each flag must be paired with its matching
	 * result type.
	 */
	public void onEventMainThread(DiningController.DiningCtlResult result) {
		switch (result.flag) {
		case DiningController.FLAG_SHOP_AREA: // shop area list
			afterReqShopAreaList((List<DiningShopArea>) result.result);
			break;
		case DiningController.FLAG_SHOP_LIST: // shop list
			afterReqShopList((DiningShopListResult) result.result);
			break;
		default:
			break;
		}
	}
	
	private void afterReqShopList(DiningShopListResult result) {
		// Cleared before the checks, so a null or failed reply still releases the busy flag and
		// lets paging resume.
		mLytPtr.setRefreshComplete();
		if (result==null) {
			//do nothing
		}else if (result.isSuccess()) {
			int currPage=result.getPage();
			int pages=result.getPages();
			// For example, page 2 of 5 leaves more to load; page 5 of 5 stops further scroll
			// requests.
			if(pages > currPage){
				mHaveNextPage=true;
			}else{
				mHaveNextPage=false;
			}
			// A page-1 reply, which comes from a refresh or an area change, replaces the list
			// instead of adding to it.
			if (currPage==1) {
				mShopList.clear();
			}
			lastPage=currPage;
			
			List<DiningShop> list=result.getShops();
			if (list!=null) {
				mShopList.addAll(list);
				list.clear();
			}
			mListAdapter.notifyDataSetChanged();
		}else {
			ToastUtils.showShort(this, getString(R.string.shop_list_load_failed, result.getMsg()));
		}
	}
	
	private void afterReqShopAreaList(List<DiningShopArea> result) {
		if (result!=null) {
			mShopAreaList.clear();
			// The list is cleared first, so the "all" entry appears once, at index 0, even if
			// areas are loaded again.
			mShopAreaList.add(0, fakeAllShopArea);
			mShopAreaList.addAll(result);
			result.clear();
			spinnerAdapter.notifyDataSetChanged();
		}else {
			ToastUtils.showShort(this, R.string.dining_shop_area_req_failed);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads only when scrolling stops, the last row is visible, the server
		// reported more pages and no request still waits for its reply.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& mHaveNextPage && !mLytPtr.isRefreshing()
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			requestShopList(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object itemObj=parent.getItemAtPosition(position);
		if (itemObj instanceof DiningShop) {
            DiningShop dinShop = (DiningShop)itemObj;
            DiningShopDetailActivity.start(this, dinShop);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Object itemObj=parent.getItemAtPosition(position);
		if (itemObj!=null && itemObj instanceof DiningShopArea) {
			DiningShopArea shopArea=(DiningShopArea) itemObj;
			// For example, the "all" entry sets null, and an area with id 12 sets 12; either way
			// the list restarts from page 1.
			selectedArea=(shopArea.getId()==FAKE_ALL_SHOP_AREA_ID?null:Integer.valueOf(shopArea.getId()));
			requestShopList(true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button acts like back; the call then still goes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		mEventBus.unregister(this);
	}
	
	/**
	 * Renders each shop as one row; because mShopList is passed to super, getItem reads straight
	 * from that shared list.
	 */
	public class ShopListAdapter extends ArrayAdapter<DiningShop> {
		private LayoutInflater mLytInflater;
		private ImageLoader mImageLoader;
		private DisplayImageOptions mDisplayImageOptions;

		private ShopListAdapter(Context context,
				List<DiningShop> objects) {
			super(context, 0, objects);
			mLytInflater = LayoutInflater.from(context);
			mImageLoader = ImageLoader.getInstance();
			// Images are cached in memory and on disk; the default picture shows while loading or
			// when the URL is empty, and the broken picture shows on failure.
			mDisplayImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.showStubImage(R.drawable.ic_pic_default)
					.showImageForEmptyUri(R.drawable.ic_pic_default)
					.showImageOnFail(R.drawable.ic_pic_break).build();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShopViewHolder viewHolder = null;
			// A new row gets its holder stored in its tag; a recycled row reuses that holder, so
			// the view lookups are done only once per row view.
			if (convertView == null) {
				convertView = mLytInflater.inflate(
						R.layout.lst_item_dining_shop, parent, false);
				viewHolder = new ShopViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ShopViewHolder) convertView.getTag();
			}

			DiningShop shop = getItem(position);
			mImageLoader.displayImage(shop.getCoverUrl(), viewHolder.imgIcon,
					mDisplayImageOptions);
			viewHolder.txtName.setText(shop.getName());
			viewHolder.txtAddr.setText(shop.getAddress());
			viewHolder.txtTel.setText(shop.getPhone());

			return convertView;
		}

		public class ShopViewHolder {
			@InjectView(R.id.iv_item_icon)
			public ImageView imgIcon;
			
			@InjectView(R.id.tv_name)
			public TextView txtName;
			
			@InjectView(R.id.tv_addr)
			public TextView txtAddr;
			
			@InjectView(R.id.tv_tel)
			public TextView txtTel;
			
			public ShopViewHolder(View view) {
				ButterKnife.inject(this, view);
			}
		}
	}

}
