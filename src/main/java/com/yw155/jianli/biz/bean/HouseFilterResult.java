/*
 * Filter options for the house lists, one list per filter kind. Each list starts empty, so a kind
 * left unset stays an empty list rather than null.
 */
package com.yw155.jianli.biz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋筛选条件：区域、租金区间、总价区间、户型、装修、面积区间
 */
public class HouseFilterResult extends BasicBizResult {

	// 区域
	private List<Filter> areas = new ArrayList<Filter>();

	// 租金区间（出租、求租）
	private List<Filter> price = new ArrayList<Filter>();

	// 总价区间（买房、卖房）
	private List<Filter> tpr = new ArrayList<Filter>();

	// 户型
	private List<Filter> type = new ArrayList<Filter>();

	// 装修
	private List<Filter> recency = new ArrayList<Filter>();

	// 面积区间
	private List<Filter> ar = new ArrayList<Filter>();

	public List<Filter> getAreas() {
		return areas;
	}

	public List<Filter> getPrice() {
		return price;
	}

	/**
	 * Total-price ranges; the rent ranges come from getPrice.
	 */
	public List<Filter> getTpr() {
		return tpr;
	}

	public List<Filter> getType() {
		return type;
	}

	public List<Filter> getRecency() {
		return recency;
	}

	public List<Filter> getAr() {
		return ar;
	}

	/**
	 * 一个筛选项，下拉框中显示其名称
	 */
	public static class Filter {

		private String id;

		private String name;

		/**
		 * The constructor lets code build options itself, alongside those that come from
		 * deserialization.
		 */
		public Filter(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		/**
		 * ArrayAdapter shows each item through toString, so returning name makes the label appear
		 * in a dropdown.
		 */
		@Override
		public String toString() {
			return name;
		}
	}
}
