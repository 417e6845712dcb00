/*
 * Area option that code can build directly through its constructor.
 */
package com.yw155.jianli.biz.bean;

/**
 * 餐厅所在区域
 */
public class DiningShopArea {

	private int id;
	private String name;

	/**
	 * The arguments come as name then id, the reverse of the field order.
	 */
	public DiningShopArea(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * 下拉框显示的文字
	 */
	@Override
	public String toString() {
		return name;
	}
}
