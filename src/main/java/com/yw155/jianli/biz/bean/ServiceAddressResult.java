/*
 * Carries the service-address response as a list of address strings, which can only be read
 * through the getter.
 */
package com.yw155.jianli.biz.bean;

import java.util.List;

/**
 * 各服务网点的地址，CMS_SERVICE_ADDRESS 的返回结果
 */
public class ServiceAddressResult extends BasicBizResult {

	private List<String> address;

	public List<String> getAddress() {
		return address;
	}
}
