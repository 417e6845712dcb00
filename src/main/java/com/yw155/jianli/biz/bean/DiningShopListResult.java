/*
 * One page of restaurants with its page numbers kept at the top level, unlike
 * DiningItemListResult.
 */
package com.yw155.jianli.biz.bean;

import java.util.List;

/**
 * 餐厅列表的一页
 */
public class DiningShopListResult extends BasicBizResult {

	private int page;
	private int pages;
	/**
	 * No initializer, so this is null when the reply omits it.
	 */
	private List<DiningShop> shops;

	public int getPage() {
		return page;
	}

	public int getPages() {
		return pages;
	}

	public List<DiningShop> getShops() {
		return shops;
	}
}
