/*
 * Read-only id and name pair; unlike DiningShopArea, it does not override toString.
 */
package com.yw155.jianli.biz.bean;

/**
 * 家政服务人员的分类
 */
public class HomemakingCategory {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
