/*
 * Process-wide singleton around a cached thread pool that the controllers use to run network and
 * database work off the calling thread. getInstance creates it lazily under a lock, so only one
 * pool ever exists.
 */
package com.yw155.jianli.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务执行器，所有耗时操作（网络、数据库）都交给它在工作线程中执行
 */
public class TaskExecutor {

	private static TaskExecutor sInstance = null;

	private ExecutorService mExecutorService;

	private TaskExecutor() {
		mExecutorService = Executors.newCachedThreadPool();
	}

	public static synchronized TaskExecutor getInstance() {
		if (null == sInstance) {
			sInstance = new TaskExecutor();
		}

		return sInstance;
	}

	/**
	 * 在工作线程中执行任务
	 */
	public void execute(Runnable task) {
		mExecutorService.execute(task);
	}

}
