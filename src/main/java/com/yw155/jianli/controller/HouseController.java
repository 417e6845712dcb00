/*
 * Each method captures its arguments, runs one HouseBizProcesser call on a TaskExecutor worker
 * thread, and posts from that thread to the given EventBus. The four list requests share postList,
 * which replaces a null response with a result that carries only a failure message. Publishing
 * with photos reduces a BasicBizResult to its success flag, while report and the other publish
 * calls already return a boolean. Subscribers therefore tell outcomes apart by event type:
 * HouseFilterResult, HouseListResult or Boolean.
 */
package com.yw155.jianli.controller;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.biz.HouseBizProcesser;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.HouseChuZu;
import com.yw155.jianli.biz.bean.HouseFilterResult;
import com.yw155.jianli.biz.bean.HouseListResult;
import com.yw155.jianli.biz.bean.HouseMaiFang;
import com.yw155.jianli.biz.bean.HouseQiuZu;
import com.yw155.jianli.biz.bean.HouseShouFang;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.database.entity.UserInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Collection;

import javax.inject.Inject;

/**
 * 房屋：在后台线程调用HouseBizProcesser，结果投递到调用方给的EventBus上。
 * 请求失败（返回null）时投递一个失败的结果，列表、筛选请求投递相应的结果对象，举报、发布投递Boolean。
 */
public class HouseController {

	private HouseBizProcesser mHouseBizProcesser;

	@Inject
	public HouseController(HouseBizProcesser houseBizProcesser) {
		this.mHouseBizProcesser = houseBizProcesser;
	}

	/**
	 * 筛选条件，投递HouseFilterResult
	 */
	public void requestFilter(final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				HouseFilterResult rs = mHouseBizProcesser.requestHouseFilter();
				if (rs == null) {
					rs = new HouseFilterResult();
					// The message comes from string resources through App, so even a failed result
					// gives the page text to show; only the message is set here.
					rs.setMsg(App.getResString(R.string.house_request_failed));
				}
				eventBus.post(rs);
			}
		});
	}

	/**
	 * 举报，投递Boolean
	 */
	public void requestReport(final String reason, final String type, final long houseId, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean isSucc = mHouseBizProcesser.requestReport(reason, type, houseId);
				// The primitive is boxed to Boolean for posting. Report and every publish method
				// post the same type, so a subscriber on a shared bus cannot tell which request
				// produced it.
				eventBus.post(isSucc);
			}
		});
	}

	/**
	 * 出租列表，投递HouseListResult。page为null（下拉刷新）时取第1页
	 */
	public void requestChuZuList(final String where, final String houseType, final String price,
			final String recency, final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// A null page (pull-to-refresh) becomes 1, and page 2 stays 2. The filter strings
				// go to the processor unchanged, nulls included.
				HouseListResult<HouseChuZu> rs = mHouseBizProcesser.requestHouseListChuZu(where, houseType,
						price, recency, page == null ? 1 : page);
				postList(rs, eventBus);
			}
		});
	}

	/**
	 * 求租列表，投递HouseListResult。page为null（下拉刷新）时取第1页
	 */
	public void requestQiuZuList(final String where, final String houseType, final String price,
			final String recency, final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Same flow as the rent list; only the processor call and the element type differ.
				HouseListResult<HouseQiuZu> rs = mHouseBizProcesser.requestHouseListQiuZu(where, houseType,
						price, recency, page == null ? 1 : page);
				postList(rs, eventBus);
			}
		});
	}

	/**
	 * 买房列表，投递HouseListResult。page为null（下拉刷新）时取第1页
	 */
	public void requestMaiFangList(final String where, final String houseType, final String price,
			final String mianji, final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The fourth filter here is mianji rather than recency; the rest of the flow
				// matches the other list requests.
				HouseListResult<HouseMaiFang> rs = mHouseBizProcesser.requestHouseListMaiFang(where, houseType,
						price, mianji, page == null ? 1 : page);
				postList(rs, eventBus);
			}
		});
	}

	/**
	 * 卖房列表，投递HouseListResult。page为null（下拉刷新）时取第1页
	 */
	public void requestShouFangList(final String where, final String houseType, final String price,
			final String mianji, final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Shares the mianji filter and the page handling with the maifang list.
				HouseListResult<HouseShouFang> rs = mHouseBizProcesser.requestHouseListShouFang(where, houseType,
						price, mianji, page == null ? 1 : page);
				postList(rs, eventBus);
			}
		});
	}

	/**
	 * The wildcard lets all four list types post through one path. A failed call yields a
	 * HouseListResult<Object> whose only field set here is the message.
	 */
	private void postList(HouseListResult<?> rs, EventBus eventBus) {
		if (rs == null) {
			rs = new HouseListResult<Object>();
			rs.setMsg(App.getResString(R.string.house_request_failed));
		}
		eventBus.post(rs);
	}

	/**
	 * 发布出租（带照片），投递Boolean
	 */
	public void requestPublishChuZu(final UserInfo userInfo, final HouseChuZu house,
			final Collection<File> files, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				BasicBizResult rs = mHouseBizProcesser.requestPublishChuZu(userInfo, house, files);
				// The short-circuit keeps a null response from being dereferenced: a null response
				// and an unsuccessful result both post false.
				eventBus.post(rs != null && rs.isSuccess());
			}
		});
	}

	/**
	 * 发布求租，投递Boolean
	 */
	public void requestPublishQiuZu(final UserInfo userInfo, final HouseQiuZu.Fields fields,
			final HouseFilterResult.Filter area, final HouseFilterResult.Filter zhuangxiu,
			final HouseFilterResult.Filter huxing, final HouseFilterResult.Filter price,
			final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Unlike the photo publishes, this processor call already returns a boolean, so it
				// is posted directly.
				boolean isSucc = mHouseBizProcesser.requestPublishQiuZu(userInfo, fields, area, zhuangxiu,
						huxing, price);
				eventBus.post(isSucc);
			}
		});
	}

	/**
	 * 发布买房，投递Boolean
	 */
	public void requestPublishMaiFang(final UserInfo userInfo, final HouseQiuZu.Fields fields,
			final HouseFilterResult.Filter area, final HouseFilterResult.Filter chanquan,
			final HouseFilterResult.Filter mianji, final HouseFilterResult.Filter huxing,
			final HouseFilterResult.Filter price, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Takes the same HouseQiuZu.Fields type as the qiuzu publish, plus chanquan and
				// mianji filters; the boolean is posted as is.
				boolean isSucc = mHouseBizProcesser.requestPublishMaiFang(userInfo, fields, area, chanquan,
						mianji, huxing, price);
				eventBus.post(isSucc);
			}
		});
	}

	/**
	 * 发布卖房（带照片），投递Boolean
	 */
	public void requestPublishShouFang(final UserInfo userInfo, final HouseShouFang.Fields fields,
			final Collection<File> files, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Handled like the rent publish: the photo collection goes to the processor, and
				// only the success flag reaches the subscriber.
				BasicBizResult rs = mHouseBizProcesser.requestPublishShouFang(userInfo, fields, files);
				eventBus.post(rs != null && rs.isSuccess());
			}
		});
	}
}
