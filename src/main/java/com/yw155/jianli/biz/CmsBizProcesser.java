/*
 * Fetches content endpoints with no parameters: banners, booking, global config and service
 * addresses. Each goes through sendRequestAndParse on the shared AbstractBizProcesser helpers.
 * Each method is synchronized on the singleton, logs any exception, and returns null on failure
 * instead of throwing.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.yw155.jianli.biz.bean.CmsBookingResult;
import com.yw155.jianli.biz.bean.GlobalConfigResult;
import com.yw155.jianli.biz.bean.ServiceAddressResult;
import com.yw155.jianli.common.Api;
import com.yw155.jianli.domain.CmsBooking;
import com.yw155.jianli.domain.RsCmsBanner;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CmsBizProcesser extends AbstractBizProcesser {
	private static String sTAG = "CmsBizProcesser";

	@Inject
	public CmsBizProcesser() {
	}

	/**
	 * Returns the parsed body even when the request is not reported successful. It returns null
	 * only on an exception or a missing response.
	 */
	public synchronized RsCmsBanner requestBanner() {
		try {
			Api api = Api.CMS_BANNERS;
			HttpRequestResult<RsCmsBanner> response = sendRequestAndParse(
					api.getUrl(), null, api.getMethod(), RsCmsBanner.class);
			if (response != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not query banner: ", e);
		}

		return null;
	}

	/**
	 * Unwraps the CmsBooking held inside the parsed CmsBookingResult; a missing body gives null.
	 */
	public synchronized CmsBooking requestBooking() {
		try {
			Api api = Api.CMS_BOOKING;
			HttpRequestResult<CmsBookingResult> response = sendRequestAndParse(
					api.getUrl(), null, api.getMethod(), CmsBookingResult.class);
			if (response != null && response.getResult() != null) {
				return response.getResult().getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not query booking: ", e);
		}

		return null;
	}

	public synchronized GlobalConfigResult requestGlobalConfig() {
		try {
			Api api = Api.CMS_GLOBAL_CONFIG;
			HttpRequestResult<GlobalConfigResult> response = sendRequestAndParse(
					api.getUrl(), null, api.getMethod(),
					GlobalConfigResult.class);
			if (response != null && response.getResult() != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not query global config: ", e);
		}

		return null;
	}

	/**
	 * Unlike the other three methods, this one also requires the request's success flag before
	 * unwrapping the address list.
	 */
	public synchronized List<String> requestServiceAddress() {
		try {
			Api api = Api.CMS_SERVICE_ADDRESS;
			HttpRequestResult<ServiceAddressResult> response = sendRequestAndParse(
					api.getUrl(), null, api.getMethod(),
					ServiceAddressResult.class);
			if (response != null && response.isSuccess()
					&& response.getResult() != null) {
				return response.getResult().getAddress();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not query booking: ", e);
		}

		return null;
	}
}
