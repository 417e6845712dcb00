/*
 * Read-only dish record with a cover image, name and price; none of them has a setter.
 */
package com.yw155.jianli.biz.bean;

/**
 * 餐厅的菜品
 */
public class DiningItem {

	private String cover;
	private String name;
	private float price;

	public String getCover() {
		return cover;
	}

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}
}
