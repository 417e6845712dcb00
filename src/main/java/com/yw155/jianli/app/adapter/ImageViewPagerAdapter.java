/*
 * Supplies ViewPager pages that each show one image URL in a zoomable PhotoView, loaded through
 * the shared Universal Image Loader instance. setData replaces the URL list and getCount sizes the
 * pager from it. instantiateItem inflates a page, attaches the optional tap listener and starts
 * the load. A per-page ImageLoadCallback shows and hides that page's progress bar as the load
 * starts and ends. The adapter adds and removes page views in the container itself, and each page
 * view also serves as its own key object.
 */
package com.yw155.jianli.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.yw155.jianli.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewPagerAdapter extends PagerAdapter {

	/**
	 * Adapter-owned list: setData refills it in place rather than keeping a reference to the
	 * caller's list.
	 */
	private List<String> fileUrls = new ArrayList<String>();

	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions mImgLoaderOptions;
	private LayoutInflater mLayoutInflater;
	private PhotoViewAttacher.OnViewTapListener onViewTapListener;
	private long currentUserId;
	
	public ImageViewPagerAdapter(Context context){
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.imageLoader = ImageLoader.getInstance();
		// The stub drawable shows while an image loads and the break drawable shows on failure;
		// results are cached in memory and on disk.
		this.mImgLoaderOptions = new DisplayImageOptions.Builder()
												.cacheInMemory(true)
												.showStubImage(R.drawable.ic_pic_default)
												.showImageOnFail(R.drawable.ic_pic_break)
												.cacheOnDisc(true)
												.build();
	}
	
	public void setData(List<String> fileUrls){
		// A null argument leaves the pager empty, so getCount returns 0.
		this.fileUrls.clear();
		if(fileUrls != null){
			this.fileUrls.addAll(fileUrls);
		}
	}
	
	public PhotoViewAttacher.OnViewTapListener getOnViewTapListener() {
		return onViewTapListener;
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener onViewTapListener) {
		this.onViewTapListener = onViewTapListener;
	}


	@Override
	public int getCount() {
		return this.fileUrls.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager rebuild all pages after
		// notifyDataSetChanged, so a list from setData replaces pages already on screen.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String fileUrl = this.fileUrls.get(position);
		
		View pageView = mLayoutInflater.inflate(R.layout.widget_image_viewer, container, false);
		PhotoView photoview = pageView.findViewById(R.id.pv_img_view);
		ProgressBar progressBar = pageView.findViewById(R.id.pgb_progress);
		
		// The listener is read only when a page is built, so setting it later affects only pages
		// created afterwards.
		if(this.onViewTapListener != null){
			photoview.setOnViewTapListener(this.onViewTapListener);
		}
				
		// With a null URL no load starts, and the page keeps its layout's default image and
		// progress bar state.
		if(fileUrl != null){
			this.imageLoader.displayImage(fileUrl, photoview, mImgLoaderOptions, new ImageLoadCallback(progressBar));
		}
		
		// The page was inflated with attachToRoot false, so it must be added here; destroyItem
		// later removes this same view.
		container.addView(pageView);
		return pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	
	/**
	 * Tracks the progress bar of one page: it is shown when loading starts and hidden on failure,
	 * completion or cancellation.
	 */
	private class ImageLoadCallback implements ImageLoadingListener{
		
		ProgressBar progressBar;

		ImageLoadCallback(ProgressBar progressBar){
			this.progressBar = progressBar;
		}
		

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			if(this.progressBar != null){
				this.progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			this.hideProgressBar();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			this.hideProgressBar();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			this.hideProgressBar();
		}
		
		
		private void hideProgressBar(){
			if(this.progressBar != null){
				this.progressBar.setVisibility(View.GONE);
			}
		}
		
	}
	
}
