/*
 * One page of dishes. The paging numbers are nested in PageIndicator instead of sitting in
 * top-level fields.
 */
package com.yw155.jianli.biz.bean;

import java.util.List;

/**
 * 一家餐厅的菜品列表的一页
 */
public class DiningItemListResult extends BasicBizResult {

	/**
	 * No initializer, so pageIndicator and items both stay null when the reply leaves them out.
	 */
	private PageIndicator pageIndicator;
	private List<DiningItem> items;

	public PageIndicator getPageIndicator() {
		return pageIndicator;
	}

	public List<DiningItem> getItems() {
		return items;
	}

	/**
	 * 分页信息：当前页（从1开始）和总页数
	 */
	public static class PageIndicator {
		private int page;
		private int pages;

		public int getPage() {
			return page;
		}

		public int getPages() {
			return pages;
		}
	}
}
