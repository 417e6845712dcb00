/*
 * Shake reply: the base status plus one nested, read-only ShakeRs restaurant.
 */
package com.yw155.jianli.biz.bean;

/**
 * 摇一摇的结果：随机推荐的一家餐厅
 */
public class DiningShakeResult extends BasicBizResult {

	/**
	 * Null when the reply carries no restaurant.
	 */
	private ShakeRs result;

	public ShakeRs getResult() {
		return result;
	}

	/**
	 * Has the same cover, name, address, phone and sigin as DiningShop, but no id.
	 */
	public static class ShakeRs {
		private String cover;
		private String name;
		private String address;
		private String phone;
		// 招牌菜
		private String sigin;

		public String getCover() {
			return cover;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getPhone() {
			return phone;
		}

		public String getSigin() {
			return sigin;
		}
	}
}
