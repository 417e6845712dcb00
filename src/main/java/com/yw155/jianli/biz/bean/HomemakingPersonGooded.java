/*
 * Like reply: the base status plus the count, read through getGood.
 */
package com.yw155.jianli.biz.bean;

/**
 * 家政服务人员的点赞情况：已被点赞的次数
 */
public class HomemakingPersonGooded extends BasicBizResult {

	private int good;

	public int getGood() {
		return good;
	}
}
