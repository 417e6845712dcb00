/*
 * Serializable value with two read-only string fields, large and original, exposed only through
 * getters.
 */
package com.yw155.jianli.biz.bean;

import java.io.Serializable;

/**
 * 房屋照片：large为列表、轮播用的大图，original为原图
 */
public class HousePhoto implements Serializable {

	private String large;

	private String original;

	public String getLarge() {
		return large;
	}

	public String getOriginal() {
		return original;
	}
}
