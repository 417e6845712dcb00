/*
 * Shows one shop: a header read from the "shop" argument, a row of category radio buttons, a paged
 * goods list and a favorite toggle in the options menu. Every network or storage call runs on
 * TaskExecutor and posts an AsyncOptResult with a numeric flag to this fragment's own EventBus,
 * and onEventMainThread handles it on the UI thread. A category load checks the first button and
 * starts a fresh goods load, and later pages are added as the user scrolls to the end. The order
 * is: onCreate reads the argument, onCreateView builds the lists and views, then onResume starts
 * loading.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.biz.ShoppingBizProcesser;
import com.yw155.jianli.biz.bean.GoodsCategoryResult;
import com.yw155.jianli.biz.bean.ShopGoodsListResult;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.domain.shopping.Goods;
import com.yw155.jianli.domain.shopping.GoodsCategory;
import com.yw155.jianli.domain.shopping.Shop;
import com.yw155.jianli.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ShopDetailFragment extends BasicFragment implements OnRefreshListener,AbsListView.OnScrollListener,RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener{

	public static final String sTAG ="ShopDetailFragment";
	
	/**
	 * All view fields are bound as optional, yet onCreateView uses each one, so the
	 * frag_shop_detail layout must contain every id.
	 */
	@InjectView(R.id.lv_goods_list) @Optional ListView mListView;
	@InjectView(R.id.ptr_layout) @Optional PullToRefreshLayout mLytPtr;
	@InjectView(R.id.rg_goods_category) @Optional RadioGroup mRadioGroupCategory;
	@InjectView(R.id.iv_item_icon) @Optional ImageView mImgIcon;
	@InjectView(R.id.tv_name) @Optional TextView mTxtName;
	@InjectView(R.id.tv_addr) @Optional TextView mTxtAddr;
	@InjectView(R.id.tv_desc) @Optional TextView mTxtDesc;
	
	@InjectView(R.id.iv_auth) @Optional ImageView mImgAuth;
	
	/**
	 * A private bus rather than the default one, so only this fragment's own background results
	 * reach onEventMainThread.
	 */
	private EventBus mEventBus;
	/**
	 * Set by App.getApplication().inject(this) in onCreate.
	 */
	@Inject ShoppingBizProcesser mShoppingBizProcesser;
	@Inject ShoppingController mShoppingController;
	@Inject FavoriteBizProcesser favoriteBizProcesser;
	
	private ActionBarActivity mParentActivity;
	/**
	 * Read from the "shop" argument; onCreateView and every request use it, so the fragment needs
	 * that argument.
	 */
	private Shop mShop;
	private List<GoodsCategory>mGoodsCategoryList;
	private List<Goods>mGoodsList;
	private ArrayAdapter<Goods> mListAdapter;
	/**
	 * Null between rebuildRadioGroup() and the choice of a category, which stops
	 * onScrollStateChanged from loading more pages.
	 */
	private GoodsCategory mCurrentGoodsCategory;
	private LayoutInflater mLayoutInflater;
	/**
	 * Page number of the last successful goods response; the next page request asks for lastPage +
	 * 1.
	 */
	private int lastPage =0;
	private boolean mHaveNextPage = false;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * Written on background threads and read by onPrepareOptionsMenu to choose which menu item to
	 * show.
	 */
	private boolean isFavorited = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParentActivity = (ActionBarActivity)getActivity();
		App.getApplication().inject(this);
		// Registered here and unregistered in onDestroy, so results can still arrive while the
		// view is torn down but not after destruction.
		mEventBus = new EventBus();
		mEventBus.register(this);
		
		if (getArguments() !=null)
			mShop =(Shop)getArguments().getSerializable("shop");
		
		mImageLoader = ImageLoader.getInstance();	
		mDisplayImageOptions =new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.showStubImage(R.drawable.ic_pic_default)
			.showImageForEmptyUri(R.drawable.ic_pic_default)
			.showImageOnFail(R.drawable.ic_pic_break)
			.build();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayoutInflater=inflater;
		View view =inflater.inflate(R.layout.frag_shop_detail,container,false);
		ButterKnife.inject(this,view);
		// A new empty list each time the view is built, so onResume loads categories again after
		// the view is recreated.
		mGoodsCategoryList = new ArrayList<>();
		mRadioGroupCategory.setOnCheckedChangeListener(this);
		
		mGoodsList = new ArrayList<>();
		// The adapter wraps mGoodsList itself, so fillGoodsList changes that list and then only
		// needs notifyDataSetChanged().
		mListAdapter = new GoodsListAdapter(mParentActivity,mGoodsList);
		mListView.setAdapter(mListAdapter);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		
		mImageLoader.displayImage(mShop.getLogo(),mImgIcon,mDisplayImageOptions);
		mTxtName.setText(mShop.getName());
		mTxtAddr.setText(mShop.getArea());
		mTxtDesc.setText(mShop.getDes());
		mImgAuth.setVisibility(mShop.isAuth()?View.VISIBLE:View.GONE);
		
		// Only the goods list is pullable; a pull calls onRefreshStarted.
		ActionBarPullToRefresh.from(mParentActivity)
			.theseChildrenArePullable(new int[]{R.id.lv_goods_list})
			.listener(this)
			.setup(mLytPtr);
		// Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
		setHasOptionsMenu(true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Categories load only once per view, while the favorite state is queried again on each
		// resume.
		if (mGoodsCategoryList.isEmpty())
			requestGoodsCategoryList();
		queryIsFavorited();
	}

	@Override
	public void onRefreshStarted(View view) {
		requestGoodsCategoryList();
		queryIsFavorited();
	}
	
	private void requestGoodsCategoryList(){
		// The refreshing indicator also marks a pending request: onScrollStateChanged checks
		// isRefreshing() before it asks for more pages.
		mLytPtr.setRefreshing(true);
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				GoodsCategoryResult rs =mShoppingBizProcesser.requestGoodsCategoryList(mShop.getId());
				mEventBus.post(new AsyncOptResult(0,rs));
			}
		});
	}
	
	private void queryIsFavorited(){
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// 2 = shop favorite type
				isFavorited = favoriteBizProcesser.queryIsFavorite(2,mShop.getId());
				mEventBus.post(new AsyncOptResult(1,isFavorited));
			}
		});
	}

	// Flags: 0 category list, 1 favorite query, 2 favorite saved, 3 favorite removed, 4 goods list
	public void onEventMainThread(AsyncOptResult result){
		// Runs on the main thread, so views and adapters can be touched here. Flags other than 0
		// to 4 are ignored.
		switch (result.flag){
			case 0:
				// The indicator stops even when the result is null or failed.
				mLytPtr.setRefreshComplete();
				GoodsCategoryResult rs =(GoodsCategoryResult)result.result;
				if (rs !=null){
					if (rs.isSuccess()){
						// A successful but empty category list leaves the old buttons and goods in
						// place.
						if (rs.getCategories() !=null && !rs.getCategories().isEmpty()){
							mGoodsCategoryList.clear();
							mGoodsCategoryList.addAll(rs.getCategories());
							// With the listener detached, clearCheck() and check(0) do not call
							// onCheckedChanged, and the first load is started only once, by the
							// explicit requestGoodsList below.
							mRadioGroupCategory.setOnCheckedChangeListener(null);
							rebuildRadioGroup();
							// Button ids equal list indexes, so id 0 is the first category.
							mRadioGroupCategory.check(0);
							mCurrentGoodsCategory = mGoodsCategoryList.get(0);
							requestGoodsList(true,mCurrentGoodsCategory.getId());
							mRadioGroupCategory.setOnCheckedChangeListener(ShopDetailFragment.this);
						}
					}else{
						ToastUtils.showShort(mParentActivity,getString(R.string.shop_detail_load_goods_category_failed,rs.getMsg()));
					}
				}
				break;

			case 4:{
				ShopGoodsListResult shopGoodsListResult=(ShopGoodsListResult)result.result;
				fillGoodsList(shopGoodsListResult);
				break;
			}
			
			case 2:
			case 1:
			case 3:{
				// All three favorite results only redraw the menu; onPrepareOptionsMenu then reads
				// the current isFavorited.
				mParentActivity.invalidateOptionsMenu();
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj =parent.getItemAtPosition(position);
		if (obj !=null && obj instanceof Goods){
			Goods goods =(Goods)obj;
			Bundle bundle =new Bundle(1);
			bundle.putSerializable("goods",goods);
			// The goods detail goes on this fragment's child manager inside R.id.lyt_root and onto
			// its back stack, so Back can pop it.
			Fragment fragment =Fragment.instantiate(mParentActivity,GoodsDetailFragment.class.getName(),bundle);
			FragmentTransaction transaction =getChildFragmentManager().beginTransaction();
			transaction.add(R.id.lyt_root,fragment,null);
			transaction.addToBackStack(null);
			// commitAllowingStateLoss lets the commit run even after state is saved, and
			// executePendingTransactions adds the fragment at once instead of later.
			transaction.commitAllowingStateLoss();
			getChildFragmentManager().executePendingTransactions();
		}
	}

	private void rebuildRadioGroup(){
		// Resets the checked id, or check(0) after a refresh would be ignored.
		mRadioGroupCategory.clearCheck();
		mRadioGroupCategory.removeAllViews();
		mCurrentGoodsCategory =null;
		// radio button ids are the category indexes
		int i =0;
		RadioButton radioBtn;
		for(GoodsCategory gc : mGoodsCategoryList){
			// Each button is inflated with no parent; the RadioGroup supplies its layout params
			// when addView runs.
			radioBtn =(RadioButton) mLayoutInflater.inflate(R.layout.widget_item_category_radio, null, false);
			radioBtn.setId(i);
			radioBtn.setText(gc.getName());
			// The tag carries the category, so onCheckedChanged reads it from the button and never
			// indexes the list.
			radioBtn.setTag(gc);
			mRadioGroupCategory.addView(radioBtn);
			i++;
		}
	}

	private void requestGoodsList(final boolean refresh,final long categoryId){
		mLytPtr.setRefreshing(true);
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// A refresh sends a null page; otherwise, for example, lastPage 2 requests page 3.
				// lastPage is read on the worker thread.
				Integer page =refresh ? null: Integer.valueOf(lastPage +1);
				ShopGoodsListResult shopGoodsListResult =mShoppingBizProcesser.requestGoodsList(mShop.getId(),categoryId,page);
				mEventBus.post(new AsyncOptResult(4,shopGoodsListResult));
			}
		});
	}

	private void fillGoodsList(ShopGoodsListResult result){
		mLytPtr.setRefreshComplete();
		
		if (result !=null){
			if (result.isSuccess()){
				int currPage = result.getPage();
				int pages =result.getPages();
				// For example, page 2 of 5 leaves more to load, and page 5 of 5 stops the scroll
				// loading.
				if (pages > currPage)
					mHaveNextPage =true;
				else
					mHaveNextPage =false;
				// Page 1 replaces the list and later pages are added to its end.
				if (currPage ==1)
					mGoodsList.clear();
				lastPage =currPage;
				List<Goods> list =result.getItems();
				if (list !=null){
					mGoodsList.addAll(list);
					// Items are copied into mGoodsList first, and then the response's own list is
					// emptied.
					list.clear();
				}
				
				mListAdapter.notifyDataSetChanged();
			}else{
				ToastUtils.showShort(mParentActivity,getString(R.string.shop_detail_load_goods_failed,result.getMsg()));
			}
		}
	}

	/**
	 * isFavorited changes only when the save or remove succeeds, but a result is posted either
	 * way, so the menu is redrawn in both cases.
	 */
	private void toggleFavUnfav(final boolean isFavOpt){
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean isSucc;
				if (isFavOpt){
					isSucc =favoriteBizProcesser.saveFavoriteShop(mShop);
					if (isSucc) isFavorited =true;
				}else{
					isSucc =favoriteBizProcesser.removeFavorite(2,mShop.getId());
					if (isSucc) isFavorited =false;
				}
				mEventBus.post(new AsyncOptResult(isFavOpt? 2:3,isSucc));
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// getChildAt(checkedId) works because ids equal indexes. clearCheck() reports -1,
		// getChildAt returns null for it, and nothing loads.
		View view =group.getChildAt(checkedId);
		if (view !=null && view instanceof RadioButton){
			RadioButton radioButton=(RadioButton) view;
			// Only a newly checked button starts a load; a button being unchecked is ignored.
			if (radioButton.isChecked()){
				GoodsCategory goodsCategory =(GoodsCategory)radioButton.getTag();
				mCurrentGoodsCategory =goodsCategory;
				requestGoodsList(true,goodsCategory.getId());
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState ==SCROLL_STATE_IDLE){
			if (mHaveNextPage && mCurrentGoodsCategory !=null){
				// The next page loads only when scrolling stops with the last row visible, a next
				// page exists, a category is selected and no request is pending.
				if (view.getLastVisiblePosition() == view.getCount() - 1 && !mLytPtr.isRefreshing())
					requestGoodsList(false,mCurrentGoodsCategory.getId());
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.favorite,menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem menuItem =menu.findItem(R.id.menu_fav);
		// The two items are exclusive: fav shows while not favorited and unfav while favorited.
		if (menuItem !=null)
			menuItem.setVisible(!isFavorited);
		menuItem =menu.findItem(R.id.menu_unfav);
		if (menuItem !=null)
			menuItem.setVisible(isFavorited);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.menu_fav:
				toggleFavUnfav(true);
				break;
				
			case R.id.menu_unfav:
				toggleFavUnfav(false);
				break;
				
			default:
				break;
		}
		// Both items are still passed on to the superclass, and its return value is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onBackPressed() {
		// When BasicFragment does not handle Back, this pops the manager holding this fragment;
		// the event is always reported as handled.
		if (!super.onBackPressed())
			getFragmentManager().popBackStackImmediate();
		return true;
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
	 * Inner class, so getView can call the fragment's getString for the price and sold texts.
	 */
	private class GoodsListAdapter extends ArrayAdapter<Goods>{
		
		private LayoutInflater mLytInflater;
		private ImageLoader mImageLoader;
		private DisplayImageOptions mDisplayImageOptions;

		private GoodsListAdapter(Context context,List<Goods>objects){
			// Resource 0 is passed because getView inflates lst_item_goods itself and never uses
			// the default view.
			super(context,0,objects);
			mLytInflater =LayoutInflater.from(context);
			mImageLoader =ImageLoader.getInstance();
			mDisplayImageOptions =new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.showStubImage(R.drawable.ic_pic_default)
					.showImageForEmptyUri(R.drawable.ic_pic_default)
					.showImageOnFail(R.drawable.ic_pic_break)
					.build();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled rows keep their ViewHolder in the tag, so views are looked up once per row
			// view rather than on each bind.
			if (convertView ==null){
				convertView =mLytInflater.inflate(R.layout.lst_item_goods,parent,false);
				viewHolder =new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder =(ViewHolder)convertView.getTag();
			}
			Goods goods =getItem(position);
			mImageLoader.displayImage(goods.getCover(),viewHolder.imgIcon,mDisplayImageOptions);
			viewHolder.txtName.setText(goods.getName());
			viewHolder.txtPrice.setText(getString(R.string.shop_detail_goods_price,goods.getPrice()));
			viewHolder.txtSold.setText(getString(R.string.shop_detail_goods_sold,goods.getSoldNumber()));
			return convertView;
		}
	}

	public class ViewHolder{
		@InjectView(R.id.iv_goods_icon) public ImageView imgIcon;
		@InjectView(R.id.tv_name) public TextView txtName;
		@InjectView(R.id.tv_price) public TextView txtPrice;
		@InjectView(R.id.tv_sold) public TextView txtSold;
		
		/**
		 * The four views are bound as required, so a row layout lacking one of them fails here.
		 */
		public ViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}

}
