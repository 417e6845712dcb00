/*
 * Adds two read-only contact strings to the base result; each stays null when the reply omits it.
 */
package com.yw155.jianli.biz.bean;

/**
 * 全局配置：客服 QQ 和客服电话，CMS_GLOBAL_CONFIG 的返回结果
 */
public class GlobalConfigResult extends BasicBizResult {

	private String serviceQQ;

	private String servicePhone;

	public String getServiceQQ() {
		return serviceQQ;
	}

	public String getServicePhone() {
		return servicePhone;
	}
}
