/*
 * Shows the user's past orders as a paged list with pull-to-refresh. Requests go to the injected
 * ShoppingController together with a private EventBus. Each reply comes back as a
 * HistoryOrderListResult on the main thread, where the page counters are updated and the rows
 * appended. The adapter reads the same list the activity fills. Page 1 loads when the screen
 * resumes with nothing shown or when the user pulls down, and later pages load as the user scrolls
 * to the end.
 */
package com.yw155.jianli.app.activity.shopping;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.bean.HistoryOrder;
import com.yw155.jianli.biz.bean.HistoryOrderListResult;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.domain.Order;
import com.yw155.jianli.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class HistoryOrderActivity extends BasicActivity
	implements OnRefreshListener, AbsListView.OnScrollListener {
	@SuppressWarnings("unused")
	public static final String sTAG = HistoryOrderActivity.class.getSimpleName();

    @Inject
    ShoppingController shoppingController;

	@InjectView(R.id.lv_list)
	ListView mListView;
	
	@InjectView(R.id.ptr_layout)
	PullToRefreshLayout mLytPtr;

    /**
     * Only this activity uses this bus, so results posted to it reach only this instance. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    private EventBus mEventBus;
	private ArrayAdapter<HistoryOrder> mListAdapter;
	private List<HistoryOrder> mList = new ArrayList<HistoryOrder>();
	/**
	 * lastPage is the last page number received, and mHaveNextPage records whether the server
	 * reported more pages after it.
	 */
	private int lastPage = 0;
	private boolean mHaveNextPage = false;

	public static void start(Context context) {
		Intent intent = new Intent(context, HistoryOrderActivity.class);
		context.startActivity(intent);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_history_order_list);
		
		App.getApplication().inject(this);
		mEventBus = new EventBus();
		mEventBus.register(this);

		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		ButterKnife.inject(this);
		
		mHaveNextPage = false;
		lastPage = 0;
		
		mListAdapter = new HistoryListAdapter(HistoryOrderActivity.this, mList);
		mListView.setAdapter(mListAdapter);
		mListView.setOnScrollListener(HistoryOrderActivity.this);
		
		ActionBarPullToRefresh.from(HistoryOrderActivity.this)
		.allChildrenArePullable()
		.listener(HistoryOrderActivity.this)
		.setup(mLytPtr);
	}
		
	@Override
	public void onResume() {
		super.onResume();
		// A first load happens only when the list is empty, so returning to a screen that already
		// has rows keeps them instead of fetching again.
		if (mList.isEmpty()) {
			requestList(true);
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		requestList(true);
	}
	
	/**
	 * Turning the refresh indicator on here also marks a request as pending for the scroll check.
	 * A refresh asks for page 1, and otherwise the page after lastPage, so after page 2 the next
	 * request is page 3.
	 */
	private void requestList(boolean refresh) {
		mLytPtr.setRefreshing(true);
		Integer page;
		if (refresh) {
			page = 1;
		} else {
			page = lastPage + 1;
		}
        shoppingController.requestHistoryOrders(page, mEventBus);
	}

	/**
	 * On failure, shows a toast with the server message and leaves the list and page counters
	 * unchanged. On success, a reply for page 2 of 3 sets mHaveNextPage to true, while page 3 of 3
	 * sets it to false. A page 1 reply clears the list first, so a refresh replaces the rows
	 * instead of appending duplicates. The reply's own list is emptied once it has been copied.
	 */
	public void onEventMainThread(HistoryOrderListResult result) {
		mLytPtr.setRefreshComplete();
		if (!result.isSuccess()) {
			ToastUtils.showShort(HistoryOrderActivity.this,
					getString(R.string.history_order_load_failed, result.getMsg()));
		} else {
			int currPage = result.getPage();
			int pages = result.getPages();
			if (pages > currPage) {
				mHaveNextPage = true;
			} else {
				mHaveNextPage = false;
			}
			
			if (currPage == 1) {
				mList.clear();
			}
			lastPage = currPage;
			List<HistoryOrder> list = result.getHistoryOrders();
			if (list != null) {
				mList.addAll(list);
				list.clear();
			}
			
			// The adapter shares mList, so this notification is what makes the new rows appear.
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			final int lastVisiblePosition = view.getLastVisiblePosition();
			// The next page is requested only once scrolling stops with the final row visible, only
			// when the last result said more pages exist, and only while no request is pending.
			if (mHaveNextPage && lastVisiblePosition == view.getCount() - 1 && !mLytPtr.isRefreshing()) {
				requestList(false);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
		mEventBus.unregister(this);
	}

	/**
	 * Renders each order as a row with a status icon, totals, receiver details and a nested list
	 * of its goods. Rows are recycled, so every field is set again for each order.
	 */
	public class HistoryListAdapter extends ArrayAdapter<HistoryOrder> {
		private LayoutInflater mLytInflater;
		
		private HistoryListAdapter(Context context, List<HistoryOrder> objects) {
			super(context, 0, objects);
			mLytInflater = LayoutInflater.from(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// A new row is inflated and bound once, with its holder kept in the view tag. Recycled
			// rows reuse that holder and skip the id lookups.
			if (convertView == null) {
				convertView = mLytInflater.inflate(R.layout.lst_item_history_order, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			final HistoryOrder order = getItem(position);
			// Statuses "1" and "2" pick their own icons. Any other value, null included, keeps the
			// ic_order_daichuli default, because StringUtils.equals is null-safe.
			int statusIconResId = R.drawable.ic_order_daichuli;
			if (StringUtils.equals(order.getStatus(), "1")) {
				statusIconResId = R.drawable.ic_order_yichuli;
			} else if (StringUtils.equals(order.getStatus(), "2")) {
				statusIconResId = R.drawable.ic_order_zuofei;
			}
			viewHolder.imgIcon.setImageResource(statusIconResId);
			viewHolder.txtTotalPrice.setText(getString(R.string.price_format, order.getPrice()));
			viewHolder.txtOrderNumber.setText(getString(R.string.history_order_number, order.getOrderNumber()));
			if (order.getCreated() != null) {
				String dateStr = DateFormatUtils.format(order.getCreated(), "yyyy-MM-dd HH:mm:ss");
				viewHolder.txtOrderCreatedTime.setText(getString(R.string.history_order_time, dateStr));
			} else {
				// Clearing the text keeps a recycled row from showing the previous order's time.
				viewHolder.txtOrderCreatedTime.setText(null);
			}
			viewHolder.txtName.setText(order.getReceiver());
			viewHolder.txtTel.setText(order.getPhone());
			viewHolder.txtAddr.setText(order.getAddress());
			// Goods rows left from the order this view last showed are removed before the new ones
			// are added.
			viewHolder.lytGoodsListArea.removeAllViews();
			addGoodsView(order, viewHolder.lytGoodsListArea);
			
			return convertView;
		}
		
		/**
		 * Adds one inflated goods row for each non-null item, showing its name, price and
		 * quantity. A null or empty item list adds nothing. The quantity is prefixed with x, so a
		 * number of 3 shows as x3.
		 */
		private void addGoodsView(HistoryOrder order, ViewGroup listArea) {
			List<Order.OrderGoods> orderGoodses = order.getItems();
			if (orderGoodses != null && !orderGoodses.isEmpty()) {
				for (Order.OrderGoods goods : orderGoodses) {
					if (goods != null) {
						View view = mLytInflater.inflate(R.layout.inc_his_order_goods, listArea, false);
						TextView txtName = ButterKnife.findById(view, R.id.tv_goods_name);
						TextView txtPrice = ButterKnife.findById(view, R.id.tv_goods_price);
						TextView txtNumber = ButterKnife.findById(view, R.id.tv_goods_number);
						txtName.setText(goods.getName());
						txtPrice.setText(getString(R.string.price_format, goods.getPrice()));
						txtNumber.setText("x" + goods.getNumber());
						listArea.addView(view);
					}
				}
			}
		}
		
		public class ViewHolder {
			@InjectView(R.id.iv_status_icon)
			public ImageView imgIcon;
			@InjectView(R.id.tv_total_price)
			public TextView txtTotalPrice;
			@InjectView(R.id.tv_order_number)
			public TextView txtOrderNumber;
			@InjectView(R.id.tv_order_created_time)
			public TextView txtOrderCreatedTime;
			@InjectView(R.id.tv_name)
			public TextView txtName;
			@InjectView(R.id.tv_tel)
			public TextView txtTel;
			@InjectView(R.id.tv_addr)
			public TextView txtAddr;
			@InjectView(R.id.lyt_goods_list_area)
			public LinearLayout lytGoodsListArea;
			
			/**
			 * All eight fields are bound from the row view at construction, so the holder is
			 * complete before getView reads it.
			 */
			public ViewHolder(View view) {
				ButterKnife.inject(this, view);
			}
		}
	}
}
