/*
 * Runs each dining request on a TaskExecutor worker thread, calls DiningBizProcesser, and posts
 * the outcome from that thread to the EventBus the caller passes in. Banner and shake results are
 * posted as their own types. Area, shop and item results are all wrapped in DiningCtlResult, and
 * its flag tells them apart.
 */
package com.yw155.jianli.controller;

import com.yw155.jianli.biz.DiningBizProcesser;
import com.yw155.jianli.biz.bean.BannerImageResult;
import com.yw155.jianli.biz.bean.DiningItemListResult;
import com.yw155.jianli.biz.bean.DiningShakeResult;
import com.yw155.jianli.biz.bean.DiningShopArea;
import com.yw155.jianli.biz.bean.DiningShopListResult;
import com.yw155.jianli.common.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 点餐相关的异步请求。请求在后台线程执行，结果发到调用方传入的 EventBus 上。
 */
public class DiningController {

	/**
	 * Values for DiningCtlResult.flag. A subscriber for DiningCtlResult receives all three kinds
	 * and must branch on flag before casting result.
	 */
	public static final int FLAG_SHOP_AREA = 1;
	public static final int FLAG_SHOP_LIST = 2;
	public static final int FLAG_SHOP_ITEMS = 3;

	private DiningBizProcesser mDiningBizProcesser;

	@Inject
	public DiningController(DiningBizProcesser diningBizProcesser) {
		this.mDiningBizProcesser = diningBizProcesser;
	}

	/**
	 * 请求点餐首页广告。失败时发出一个空列表（EventBus 不能发 null）。
	 */
	public void requestBanner(final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				List<BannerImageResult> list = mDiningBizProcesser.requestBanner();
				eventBus.post(list != null ? list : new ArrayList<BannerImageResult>());
			}
		});
	}

	/**
	 * 摇一摇。失败时发出一个失败的 DiningShakeResult，页面据此提示并允许再摇。
	 */
	public void requestShake(final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				DiningShakeResult rs = mDiningBizProcesser.requestShake();
				if (rs == null) {
					rs = new DiningShakeResult();
					rs.setSuccess(false);
				}
				eventBus.post(rs);
			}
		});
	}

	/**
	 * 请求区域列表，结果为 flag 1，失败时 result 为 null。
	 */
	public void requestShopArea(final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				List<DiningShopArea> list = mDiningBizProcesser.requestShopArea();
				// The list is wrapped even when null, so the subscriber still receives the flag
				// and must check result for null.
				eventBus.post(new DiningCtlResult(FLAG_SHOP_AREA, list));
			}
		});
	}

	/**
	 * 请求餐厅列表，结果为 flag 2。page 为 null 时请求第一页。
	 */
	public void requestShops(final Integer areaId, final String shopType, final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// A null page becomes 1; a given page such as 3 is passed through unchanged.
				DiningShopListResult rs = mDiningBizProcesser.requestShopList(areaId, shopType,
						page != null ? page.intValue() : 1);
				eventBus.post(new DiningCtlResult(FLAG_SHOP_LIST, rs));
			}
		});
	}

	/**
	 * 请求一家餐厅的菜品，结果为 flag 3。page 为 null 时请求第一页。
	 */
	public void requestShopItems(final long shopId, final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// shopId is a primitive and always present; only the page falls back to 1 when
				// null.
				DiningItemListResult rs = mDiningBizProcesser.requestItemList(shopId,
						page != null ? page.intValue() : 1);
				eventBus.post(new DiningCtlResult(FLAG_SHOP_ITEMS, rs));
			}
		});
	}

	/**
	 * 发给页面的结果：flag 说明是哪个请求，result 为请求结果（可能为 null）。
	 */
	public static class DiningCtlResult {
		public int flag;
		/**
		 * Holds a List<DiningShopArea> for flag 1, a DiningShopListResult for 2 and a
		 * DiningItemListResult for 3, or null after a failure.
		 */
		public Object result;

		public DiningCtlResult(int flag, Object result) {
			this.flag = flag;
			this.result = result;
		}
	}
}
