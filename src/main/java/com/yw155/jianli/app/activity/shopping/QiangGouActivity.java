/*
 * Shows a pull-to-refresh list of QiangGou items fetched through ShoppingController and lets the
 * user put one item in the cart. onCreate injects the controller and views, ties the adapter to
 * mQiangGouList and fires the first request. Replies come back as events on a private EventBus
 * that this activity creates, registers and passes to each request; they are handled on the main
 * thread. A list result replaces the rows, and a Boolean result either opens the cart tab and
 * closes this screen or shows a failure toast.
 */
package com.yw155.jianli.app.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.biz.bean.QiangGouListResult;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.domain.shopping.QiangGou;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.widget.BannerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.time.DateFormatUtils;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class QiangGouActivity extends BasicActivity implements OnRefreshListener
{
	@InjectView(R.id.lv_list)
	ListView mListView;

	@InjectView(R.id.ptr_layout)
	PullToRefreshLayout mPtrLayout;

	@Inject
	ShoppingController mShoppingController;

	private EventBus mEventBus;

	/**
	 * Backing list shared with the adapter, which keeps this same reference, so it is changed in
	 * place and never replaced.
	 */
	private List<QiangGou> mQiangGouList;

	private QiangGouAdapter mQiangGouAdapter;

	public static void start(Context context)
	{
		Intent intent = new Intent(context, QiangGouActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qianggou);
		// 显示返回按钮和标题
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		// Injection must come before the request at the end of onCreate, which uses
		// mShoppingController.
		App.getApplication().inject(this);
		// Binds mListView and mPtrLayout; it needs setContentView first so the ids resolve.
		ButterKnife.inject(this);
		mEventBus = new EventBus();
		mEventBus.register(this);

		// Set up the PullToRefreshLayout
		ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this).setup(mPtrLayout);

		mQiangGouList = new ArrayList<>();
		mQiangGouAdapter = new QiangGouAdapter(this, mQiangGouList);
		// 绑定适配器，显示数据
		mListView.setAdapter(mQiangGouAdapter);

		// Shows the indicator for the first load; the list result handler clears it.
		mPtrLayout.setRefreshing(true);
		// 向服务器请求抢购列表
		mShoppingController.requestQiangGouList(mEventBus);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onRefreshStarted(View view)
	{
		mShoppingController.requestQiangGouList(mEventBus);
	}

	/**
	 * 抢购列表请求回调
	 *
	 * @param rsQiangGouListResult 抢购列表结果
	 */
	public void onEventMainThread(QiangGouListResult rsQiangGouListResult)
	{
		// Stops the indicator before checking the result, so it clears on failure as well as
		// success.
		mPtrLayout.setRefreshComplete();
		// For a null result the message gets an empty detail; otherwise the server's message fills
		// the format argument.
		if (rsQiangGouListResult == null || !rsQiangGouListResult.isSuccess())
		{
			// 失败
			ToastUtils.showShort(this, getString(R.string.qg_request_list_failed,
					rsQiangGouListResult == null ? "" : rsQiangGouListResult.getMsg()));
			return;
		}
		List<QiangGou> qiangGouList = rsQiangGouListResult.getItems();
		// A successful result without items keeps the current rows instead of clearing them.
		if (qiangGouList != null)
		{
			mQiangGouList.clear();
			mQiangGouList.addAll(qiangGouList);
			mQiangGouAdapter.notifyDataSetChanged();
		}
	}

	private void qianggou(QiangGou qiangGou)
	{
		mShoppingController.addQiangGouGoodsInCart(qiangGou, mEventBus);
	}

	public void onEventMainThread(Boolean isSuccess)
	{
		// Success leaves for the cart tab and closes this screen; failure keeps the list so the
		// user can try again.
		if (isSuccess)
		{
			// 跳转到购物车界面
			MainActivity.launch(this, MainActivity.TabType.CART);
			finish();
		} else
		{
			ToastUtils.showShort(this, R.string.qg_failed);
		}
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the register in onCreate so the bus stops delivering events to this destroyed
		// activity.
		mEventBus.unregister(this);
	}

	private class QiangGouAdapter extends ArrayAdapter<QiangGou> implements View.OnClickListener
	{

		private LayoutInflater layoutInflater;

		private DisplayImageOptions mDisplayImageOptions;

		private ImageLoader mImageLoader;

		private QiangGouAdapter(Context context, List<QiangGou> objects)
		{
			// Resource id 0 is passed because getView inflates its own row layout.
			super(context, 0, objects);
			layoutInflater = LayoutInflater.from(context);
			mImageLoader = ImageLoader.getInstance();
			// Built once and reused for every row: covers are cached in memory and on disk, with a
			// placeholder while loading or for an empty URI and a broken-image drawable on
			// failure.
			mDisplayImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.showStubImage(R.drawable.ic_pic_default)
					.showImageForEmptyUri(R.drawable.ic_pic_default)
					.showImageOnFail(R.drawable.ic_pic_break)
					.build();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// 缓存/重用View
			if (convertView == null)
			{
				// Only newly inflated rows get a holder and WebView settings; recycled rows reuse
				// both through the view tag.
				convertView = layoutInflater.inflate(R.layout.lst_item_qianggou, parent, false);
				ViewHolder viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);

				viewHolder.webDesc.getSettings().setLoadsImagesAutomatically(true);
				viewHolder.webDesc.getSettings().setBlockNetworkImage(false);
				viewHolder.webDesc.getSettings().setJavaScriptEnabled(true);
			}
			QiangGou qiangGou = getItem(position);
			// A null item leaves a recycled row showing whatever it last displayed.
			if (qiangGou != null)
			{
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				// 填写数据
				fillUI(viewHolder, qiangGou);
			}
			return convertView;
		}

		private void fillUI(ViewHolder viewHolder, QiangGou qiangGou)
		{
			QiangGou.Fields fields = qiangGou.getFields();
			// 图片的Banner
			ImageView iv = (ImageView) layoutInflater.inflate(R.layout.inc_banner_image, viewHolder.bvBanner, false);
			mImageLoader.displayImage(fields.getCover(), iv, mDisplayImageOptions);
			List<View> bannerViews = new ArrayList<>(1);
			bannerViews.add(iv);
			viewHolder.bvBanner.fillViews(bannerViews);
			// 填充数据
			viewHolder.txtName.setText(fields.getName());
			viewHolder.txtQiangGouPrice.setText(getString(R.string.price_format, fields.getScarePrice()));
			viewHolder.txtSoldNumber.setText(getString(R.string.qg_goods_sold, fields.getSoldNumber()));
			viewHolder.txtPrice.setText(getString(R.string.price_format, fields.getPrice()));
			viewHolder.txtNumber.setText(getString(R.string.qg_goods_number, fields.getScareNumber()));
			String desc = fields.getDes();
			if (desc == null)
			{
				desc = "";
			}
			// A missing description loads as an empty page, so a recycled row does not keep the
			// previous item's HTML.
			viewHolder.webDesc.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);
			// 抢购按钮
			viewHolder.btnQiangGou.setTag(qiangGou);
			viewHolder.btnQiangGou.setOnClickListener(this);

			if (fields.getScareStart() != null)
			{
				// Formats in the JVM's default time zone as year-month-day and
				// hours:minutes:seconds.
				String dateStr = DateFormatUtils.format(fields.getScareStart(), "yyyy-MM-dd HH:mm:ss");
				viewHolder.txtStartDate.setText(getString(R.string.qg_goods_start_date, dateStr));
			} else
			{
				// Clears the date a recycled row still shows from its previous item.
				viewHolder.txtStartDate.setText(null);
			}

			if (fields.getScareEnd() != null)
			{
				String dateStr = DateFormatUtils.format(fields.getScareEnd(), "yyyy-MM-dd HH:mm:ss");
				viewHolder.txtEndDate.setText(getString(R.string.qg_goods_end_date, dateStr));
			} else
			{
				// Clears the end date a recycled row may still show.
				viewHolder.txtEndDate.setText(null);
			}
		}

		@Override
		public void onClick(View v)
		{
			// Ignores clicks from views without a QiangGou tag.
			if (v.getTag() != null && v.getTag() instanceof QiangGou)
			{
				qianggou((QiangGou) v.getTag());
			}
		}
	}

	/**
	 * Non-static inner class, so each holder keeps a reference to the activity.
	 */
	public class ViewHolder
	{
		@InjectView(R.id.bv_banner)
		public BannerView bvBanner;
		@InjectView(R.id.tv_name)
		public TextView txtName;
		@InjectView(R.id.tv_qianggou_price)
		public TextView txtQiangGouPrice;
		@InjectView(R.id.tv_sold)
		public TextView txtSoldNumber;
		@InjectView(R.id.tv_price)
		public TextView txtPrice;
		@InjectView(R.id.tv_number)
		public TextView txtNumber;
		@InjectView(R.id.tv_start_date)
		public TextView txtStartDate;
		@InjectView(R.id.tv_end_date)
		public TextView txtEndDate;
		@InjectView(R.id.wv_desc)
		public WebView webDesc;
		@InjectView(R.id.btn_qianggou)
		public Button btnQiangGou;

		public ViewHolder(View rootView)
		{
			ButterKnife.inject(this, rootView);
		}
	}
}
