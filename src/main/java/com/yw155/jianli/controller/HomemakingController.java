/*
 * Runs each homemaking request on a TaskExecutor worker thread through HomemakingBizProcesser and
 * posts an AsyncOptResult to the caller's EventBus from that worker thread. Every method uses the
 * same wrapper type, so one subscriber method receives all four kinds and tells them apart by the
 * flag each method passes in.
 */
package com.yw155.jianli.controller;

import com.yw155.jianli.biz.HomemakingBizProcesser;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.HomemakingCategory;
import com.yw155.jianli.biz.bean.HomemakingPerson;
import com.yw155.jianli.biz.bean.HomemakingPersonGooded;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.database.entity.UserInfo;
import com.yw155.jianli.domain.AsyncOptResult;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * 家政相关的异步请求。结果包在 AsyncOptResult 中发到调用方传入的 EventBus 上，失败时 result 为 null。
 */
public class HomemakingController {

	/**
	 * Flags placed in AsyncOptResult: 1 carries a BasicListBizResult of categories, 2 one of
	 * persons, 3 a HomemakingPersonGooded and 4 a BasicBizResult, each possibly null.
	 */
	public static final int FLAG_CATEGORIES = 1;
	public static final int FLAG_PERSON_LIST = 2;
	public static final int FLAG_PERSON_HAS_GOODED = 3;
	public static final int FLAG_PERSON_GOOD = 4;

	private HomemakingBizProcesser mHomemakingBizProcesser;

	@Inject
	public HomemakingController(HomemakingBizProcesser homemakingBizProcesser) {
		this.mHomemakingBizProcesser = homemakingBizProcesser;
	}

	public void requestCategories(final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				BasicListBizResult<HomemakingCategory> rs = mHomemakingBizProcesser.requestCategories();
				eventBus.post(new AsyncOptResult(FLAG_CATEGORIES, rs));
			}
		});
	}

	/**
	 * page 为 null 时请求第一页
	 */
	public void requestPersonList(final int category, final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				BasicListBizResult<HomemakingPerson> rs = mHomemakingBizProcesser.requestPersonList(category,
						page != null ? page : Integer.valueOf(1));
				eventBus.post(new AsyncOptResult(FLAG_PERSON_LIST, rs));
			}
		});
	}

	/**
	 * 查询人员已被点赞的次数
	 */
	public void requestPersonHasGooded(final long personId, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				HomemakingPersonGooded rs = mHomemakingBizProcesser.requestPersonHasGooded(personId);
				eventBus.post(new AsyncOptResult(FLAG_PERSON_HAS_GOODED, rs));
			}
		});
	}

	/**
	 * 当前用户给人员点赞，user 为已登录的用户
	 */
	public void requestGoodPerson(final long personId, final UserInfo user, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The user is passed to the processor as given; this controller does not itself
				// check that anyone is signed in.
				BasicBizResult rs = mHomemakingBizProcesser.requestGoodPerson(personId, user);
				eventBus.post(new AsyncOptResult(FLAG_PERSON_GOOD, rs));
			}
		});
	}
}
