/*
 * Extends BasicBizResult directly and names its item list houses instead of result, so it does not
 * share BasicListBizResult's accessors.
 */
package com.yw155.jianli.biz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋分页列表：page 为当前页（从 1 开始），pages 为总页数，houses 为本页房屋
 */
public class HouseListResult<T> extends BasicBizResult {

	private int page;

	private int pages;

	/**
	 * Starts empty, and with no setters only deserialization can fill it.
	 */
	private List<T> houses = new ArrayList<T>();

	public int getPage() {
		return page;
	}

	public int getPages() {
		return pages;
	}

	public List<T> getHouses() {
		return houses;
	}
}
