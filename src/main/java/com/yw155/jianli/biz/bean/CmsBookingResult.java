/*
 * Adds a single CmsBooking payload, readable only through getResult, to the base status fields.
 */
package com.yw155.jianli.biz.bean;

import com.yw155.jianli.domain.CmsBooking;

/**
 * 下单配置（配送费、加急费及其说明），CMS_BOOKING 的返回结果
 */
public class CmsBookingResult extends BasicBizResult {

	private CmsBooking result;

	public CmsBooking getResult() {
		return result;
	}
}
