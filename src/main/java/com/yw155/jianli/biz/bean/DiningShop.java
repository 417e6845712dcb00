/*
 * Read-only restaurant record. It is Serializable, so it can travel whole in a Bundle or Intent
 * extra.
 */
package com.yw155.jianli.biz.bean;

import java.io.Serializable;

/**
 * 餐厅
 */
public class DiningShop implements Serializable {

	/**
	 * The numeric key of the shop, and the one field that DiningShakeResult.ShakeRs lacks.
	 */
	private long id;
	private String name;
	private String address;
	private String phone;
	// 招牌菜
	private String sigin;
	// 列表用的小图
	private String coverUrl;
	// 详情用的大图
	private String coverLargeUrl;

	public long getId() {
		return id;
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

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getCoverLargeUrl() {
		return coverLargeUrl;
	}
}
