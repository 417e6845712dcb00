/*
 * Adds the paging numbers and one typed page of items to the base result.
 */
package com.yw155.jianli.biz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表结果：page 为当前页（从 1 开始），pages 为总页数，result 为本页数据
 */
public class BasicListBizResult<T> extends BasicBizResult {

	private int page;

	private int pages;

	/**
	 * Starts as an empty list, so getResult returns a list unless setResult replaces it with null.
	 * When page equals pages, this is the last page.
	 */
	private List<T> result = new ArrayList<T>();

	public BasicListBizResult() {
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}
}
