/*
 * Every method follows one pattern: capture the arguments, call RecruitBizProcesser on a
 * TaskExecutor worker thread, and post an AsyncOptResult tagged with one of AsyncOptResult's
 * recruit flags to the caller's EventBus. The flag constants live on AsyncOptResult, which
 * ShoppingController also posts. A subscriber listening for AsyncOptResult on a shared bus may
 * therefore receive shopping results too, and should switch on the flag.
 */
package com.yw155.jianli.controller;

import com.yw155.jianli.biz.RecruitBizProcesser;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.RecruitEmployCategoryResult;
import com.yw155.jianli.biz.bean.RecruitQiuZhiResult;
import com.yw155.jianli.biz.bean.RecruitZhaoPinResult;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.database.entity.UserInfo;
import com.yw155.jianli.domain.AsyncOptResult;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Collection;

import javax.inject.Inject;

/**
 * 招聘求职：在后台线程调用RecruitBizProcesser，结果包装成AsyncOptResult投递到调用方给的EventBus上。
 * 请求失败时result为null。
 */
public class RecruitController {

	/**
	 * Injected once; every request runs on a worker thread through this same processor.
	 */
	private RecruitBizProcesser mRecruitBizProcesser;

	@Inject
	public RecruitController(RecruitBizProcesser recruitBizProcesser) {
		this.mRecruitBizProcesser = recruitBizProcesser;
	}

	/**
	 * 职位分类，flag为FLAG_RECRUIT_EMPLOY_CATEGORY
	 */
	public void requestEmployCategory(final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The category result is posted as returned, including null after a failure.
				RecruitEmployCategoryResult rs = mRecruitBizProcesser.requestEmployCategory();
				eventBus.post(new AsyncOptResult(AsyncOptResult.FLAG_RECRUIT_EMPLOY_CATEGORY, rs));
			}
		});
	}

	/**
	 * 招聘列表，flag为FLAG_RECRUIT_ZHAOPIN_LIST。page为null（下拉刷新）时取第1页
	 */
	public void requestZhaoPinList(final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// A null page means the first page: null becomes 1, and 4 stays 4.
				BasicListBizResult<RecruitZhaoPinResult> rs = mRecruitBizProcesser.requestZhaoPinList(page == null ? 1 : page);
				eventBus.post(new AsyncOptResult(AsyncOptResult.FLAG_RECRUIT_ZHAOPIN_LIST, rs));
			}
		});
	}

	/**
	 * 求职列表，flag为FLAG_RECRUIT_QIUZHI_LIST。page为null（下拉刷新）时取第1页
	 */
	public void requestQiuZhiList(final Integer page, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Uses the same page rule as the zhaopin list.
				BasicListBizResult<RecruitQiuZhiResult> rs = mRecruitBizProcesser.requestQiuZhiList(page == null ? 1 : page);
				eventBus.post(new AsyncOptResult(AsyncOptResult.FLAG_RECRUIT_QIUZHI_LIST, rs));
			}
		});
	}

	/**
	 * 发布招聘，flag为FLAG_RECRUIT_ZHAOPIN_PUBLISH
	 */
	public void requestPublishZhaoPin(final UserInfo userInfo, final RecruitZhaoPinResult fields,
			final Collection<File> files, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Job postings may carry several files. The raw BasicBizResult is posted, so the
				// subscriber checks it for null and then checks its success flag.
				BasicBizResult rs = mRecruitBizProcesser.requestPublishZhaoPin(userInfo, fields, files);
				eventBus.post(new AsyncOptResult(AsyncOptResult.FLAG_RECRUIT_ZHAOPIN_PUBLISH, rs));
			}
		});
	}

	/**
	 * 发布求职，flag为FLAG_RECRUIT_QIUZHI_PUBLISH
	 */
	public void requestPublishQiuZhi(final UserInfo userInfo, final RecruitQiuZhiResult fields,
			final File file, final EventBus eventBus) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The qiuzhi publish takes one file instead of a collection; otherwise it is
				// handled like the zhaopin publish.
				BasicBizResult rs = mRecruitBizProcesser.requestPublishQiuZhi(userInfo, fields, file);
				eventBus.post(new AsyncOptResult(AsyncOptResult.FLAG_RECRUIT_QIUZHI_PUBLISH, rs));
			}
		});
	}
}
