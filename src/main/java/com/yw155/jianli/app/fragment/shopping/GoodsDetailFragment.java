/*
 * Shows one goods item. Name, price, sold count and market price come straight from the Goods
 * passed in the arguments. The banner images, the HTML description and the favourite state come
 * from a detail request run on the TaskExecutor. Favouriting, unfavouriting and adding to cart
 * also run off the main thread. Each worker posts an AsyncOptResult to the fragment's private
 * EventBus, and onEventMainThread switches on its flag (0 detail, 1 favourited, 2 unfavourited, 3
 * cart add) to update the views. A non-null tag on mBtnFavorite is the shared marker that the
 * goods is a favourite.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.ImageViewActivity;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.biz.ShoppingBizProcesser;
import com.yw155.jianli.biz.bean.ShopGoodsDetailResult;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.domain.shopping.Goods;
import com.yw155.jianli.domain.shopping.GoodsInCartChangedNotify;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.widget.BannerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class GoodsDetailFragment extends BasicFragment implements  BannerView.OnBannerClick{

	public static final String sTAG = "GoodsDetailFragment";

	private Activity mParentActivity;

	@InjectView(R.id.bv_banner)
	BannerView mBanner;

	@InjectView(R.id.tv_name)
	TextView mTxtName;

	@InjectView(R.id.tv_sold)
	TextView mTxtSold;

	@InjectView(R.id.tv_price)
	TextView mTxtPrice;

	@InjectView(R.id.tv_market_price)
	TextView mTxtMarketPrice;

	@InjectView(R.id.wv_desc)
	WebView mWebDesc;

	@InjectView(R.id.btn_favorite)
	Button mBtnFavorite;

	private LayoutInflater mLayoutInflater;

	/**
	 * Cached detail; it stays null until a successful load, so onResume requests it again.
	 */
	private ShopGoodsDetailResult mShopGoodsDetail;
	
	private Goods mGoods;

	@Inject
	ShoppingBizProcesser mShoppingBizProcesser;

	@Inject
	ShoppingController mShoppingController;

	@Inject
	FavoriteBizProcesser favoriteBizProcesser;

	private EventBus mEventBus;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mParentActivity = getActivity();
		App.getApplication().inject(this);
		this.mEventBus = new EventBus();
		this.mEventBus.register(this);
		if (this.getArguments() != null) {
			// onCreateView reads mGoods without a check, so a Serializable Goods under the "goods"
			// key is required.
			this.mGoods = (Goods)this.getArguments().getSerializable("goods");
		}
		this.mImageLoader = ImageLoader.getInstance();
		this.mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showStubImage(R.drawable.ic_pic_default)
				.showImageForEmptyUri(R.drawable.ic_pic_default)
				.showImageOnFail(R.drawable.ic_pic_break).build();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for fillBanner, which inflates one image view per banner picture.
		this.mLayoutInflater = inflater;
		View view = inflater.inflate(R.layout.frag_goods_detail, container,
				false);
		ButterKnife.inject(this, view);
		// init detail banner
		this.mBanner.setOnBannerClick(this);

		this.mTxtName.setText(this.mGoods.getName());
		this.mTxtPrice.setText(getString(R.string.shop_goods_detai_price,
				this.mGoods.getPrice()));
		this.mTxtSold.setText(getString(R.string.shop_goods_detai_sold,
				this.mGoods.getSoldNumber()));
		this.mTxtMarketPrice.setText(getString(
				R.string.shop_goods_detai_market_price,
				this.mGoods.getMarketPrice()));
		this.mWebDesc.getSettings().setLoadsImagesAutomatically(true);
		this.mWebDesc.getSettings().setBlockNetworkImage(false);
		// JavaScript and network images are enabled for the HTML description that setGoodsDesc
		// loads.
		this.mWebDesc.getSettings().setJavaScriptEnabled(true);
		
		this.setHasOptionsMenu(true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.mShopGoodsDetail == null) {
			this.requestGoodsDetail();
		} else {
			// Re-applies the cached detail to the views; the tag only needs to be non-null for
			// favUnfavGoods to treat the goods as a favourite.
			this.fillBanner(this.mShopGoodsDetail.getImages());
			this.setGoodsDesc(this.mShopGoodsDetail.getDes());
			if (this.mShopGoodsDetail.isFavorited()) {
				this.mBtnFavorite.setTag(this.mShopGoodsDetail);
				this.mBtnFavorite.setText(R.string.unfav);
			}
		}
	}

	private void requestGoodsDetail() {
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				ShopGoodsDetailResult rs = mShoppingBizProcesser
						.requestGoodsDetail(mGoods.getId());
				// check if favored
				boolean isFav = favoriteBizProcesser.queryIsFavorite(
						1, mGoods.getId());
				// The favourite flag is stored on the detail so that onEventMainThread and
				// onResume can set the button; a null detail is still posted and then ignored.
				if (rs != null) {
					rs.setFavorited(isFav);
				}
				mEventBus.post(new AsyncOptResult(0,
						rs));
			}
		});
	}

	@OnClick({ R.id.btn_favorite, R.id.btn_add_in_cart })
	public void onButtonClicked(View view) {
		switch (view.getId()) {
		case R.id.btn_favorite:
			this.favUnfavGoods();
			break;
		case R.id.btn_add_in_cart:
			this.addInCart();
			break;
		default:
			break;
		}
	}

	private void favUnfavGoods() {
		// Decided on the main thread before the worker runs: a tagged button means remove, an
		// untagged one means save. The posted flag is 2 after a removal and 1 after a save.
		final boolean isUnfav = this.mBtnFavorite.getTag() != null;
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				boolean isSuccess = true;
				if (isUnfav) {// unfav
					isSuccess = favoriteBizProcesser.removeFavorite(
							1, mGoods.getId());
				} else {// fav
					isSuccess = favoriteBizProcesser.saveFavoriteGoods(mGoods);
				}
				AsyncOptResult optResult = new AsyncOptResult(
						isUnfav ? 2 : 1,
						isSuccess);
				mEventBus.post(optResult);
			}
		});
	}

	private void addInCart() {
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				boolean isSuccess = mShoppingController.goodsInCartAdd(mGoods,
						1);
				// Flag 3 carries the add result; the main-thread handler shows a toast on failure.
				mEventBus.post(new AsyncOptResult(3, isSuccess));
			}
		});
	}

	public void onEventMainThread(AsyncOptResult optResult) {
		switch (optResult.flag) {
		case 0:
			ShopGoodsDetailResult result = (ShopGoodsDetailResult) optResult.result;
			if (result != null) {
				if (result.isFavorited()) {
					// Only a favourited result sets the tag and label; an unfavourited one leaves
					// the button as it is.
					this.mBtnFavorite.setTag(optResult);
					this.mBtnFavorite.setText(R.string.unfav);
				}
				// A detail that reports failure is not cached, so the next onResume requests it
				// again, and its message is shown in a toast.
				if (result.isSuccess()) {
					this.mShopGoodsDetail = result;
					this.fillBanner(result.getImages());
					this.setGoodsDesc(this.mShopGoodsDetail.getDes());
				} else {
					ToastUtils.showShort(
							mParentActivity,
							getString(R.string.shop_goods_detail_load_failed,
									result.getMsg()));
				}
			}
			break;
		case 1:
			// A failed save or removal leaves the button and its tag as they were.
			if (!(Boolean) optResult.result) break;
			if (this.mShopGoodsDetail != null) this.mShopGoodsDetail.setFavorited(true);
			this.mBtnFavorite.setTag(optResult);
			this.mBtnFavorite.setText(R.string.unfav);
			break;
		case 2:
			if (!(Boolean) optResult.result) break;
			if (this.mShopGoodsDetail != null) this.mShopGoodsDetail.setFavorited(false);
			this.mBtnFavorite.setText(R.string.favorite);
			// Clearing the tag makes the next click a save again.
			this.mBtnFavorite.setTag(null);
			break;
		case 3:
			if (optResult.result != null && !(Boolean) optResult.result) {
				ToastUtils.showShort(mParentActivity,
						R.string.shop_goods_detai_add_cart_failed);
			}
			// Posted on the default bus, not the private one, so subscribers outside this fragment
			// hear of it; it is sent whether or not the add succeeded.
			EventBus.getDefault().post(new GoodsInCartChangedNotify());
			break;
		}
	}

	private void setGoodsDesc(String desc) {
		// A null description is loaded as an empty page instead.
		if (desc == null) {
			desc = "";
		}
		this.mWebDesc.loadDataWithBaseURL(null, desc, "text/html", "UTF-8",null);
	}

	@Override
	public boolean onBackPressed() {
		// Pops the back stack at once, so back returns to the previous fragment instead of closing
		// the activity.
		this.getFragmentManager().popBackStackImmediate();
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with register in onCreate; worker posts made after this reach no handler here.
		this.mEventBus.unregister(this);
	}

	private void fillBanner(List<ShopGoodsDetailResult.ImageInfo> images) {
		// An empty or null image list clears the banner by passing null to fillViews.
		if (images != null && !images.isEmpty()) {
			List<View> views = new ArrayList<View>(images.size());

			for (ShopGoodsDetailResult.ImageInfo imageInfo : images) {
				ImageView iv = (ImageView) this.mLayoutInflater.inflate(
						R.layout.inc_banner_image, this.mBanner, false);
				// The ImageInfo tag is what onBannerClick reads back to find the full-size URL.
				iv.setTag(imageInfo);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				this.mImageLoader.displayImage(imageInfo.getOrigin(), iv,
						mDisplayImageOptions);
				views.add(iv);
			}
			this.mBanner.fillViews(views);
		} else {
			this.mBanner.fillViews(null);
		}
	}

	@Override
	public boolean onBannerClick(View bannerView, int position) {
		boolean ret = false;
		ShopGoodsDetailResult.ImageInfo image = (ShopGoodsDetailResult.ImageInfo) bannerView.getTag();
		// Only a tagged view with a non-blank origin URL opens the viewer; the return value
		// reports whether it was opened.
		if (image != null && StringUtils.isNotBlank(image.getOrigin())) {
			ImageViewActivity.launchWithFileUrl(this.mParentActivity,
					image.getOrigin(), this.mGoods.getName());
			ret = true;
		}
		return ret;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (menu != null) {
			// Clears the menu so this screen shows no options items.
			menu.clear();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
	}
}
