/*
 * Banner entry with an image and a link; it has no setters, so only deserialization fills it.
 */
package com.yw155.jianli.biz.bean;

/**
 * 点餐首页的广告图
 */
public class BannerImageResult {

	// 图片地址
	private String img;

	// 点击后打开的链接
	private String url;

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}
}
