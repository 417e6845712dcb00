/*
 * Carries the home carousel reply. BasicBizResult holds the outcome, and banners lists each image
 * with the link it opens.
 */
package com.yw155.jianli.domain;

import com.yw155.jianli.biz.bean.BasicBizResult;

/**
 * 首页轮播图（CMS_BANNERS 的返回结果）
 */
public class RsCmsBanner extends BasicBizResult {

	private Banner[] banners;

	/**
	 * Returns false both when the array is missing and when it is empty, so callers can test this
	 * before reading getBanners.
	 */
	public boolean hasBanner() {
		return banners != null && banners.length > 0;
	}

	public Banner[] getBanners() {
		return banners;
	}

	/**
	 * 一张轮播图：图片地址和点击后打开的链接
	 */
	public static class Banner {

		private String img;

		private String url;

		public String getImg() {
			return img;
		}

		public String getUrl() {
			return url;
		}
	}
}
