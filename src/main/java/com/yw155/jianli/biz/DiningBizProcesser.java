/*
 * Wraps the dining endpoints of the remote API and turns each response into beans or lists. Each
 * method looks up an `Api` constant for the URL and HTTP method, optionally builds sorted
 * parameters, and calls the inherited `sendRequestAndParse` with the target type. It unwraps the
 * parsed result. A null response, a null result or any exception yields null, so callers cannot
 * tell a failure from an empty answer. Instances are built by the no-argument constructor, and
 * their `AbstractBizProcesser` members are then injected.
 */
package com.yw155.jianli.biz;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.yw155.jianli.biz.bean.BannerImageResult;
import com.yw155.jianli.biz.bean.BasicListBizResult;
import com.yw155.jianli.biz.bean.DiningItemListResult;
import com.yw155.jianli.biz.bean.DiningShakeResult;
import com.yw155.jianli.biz.bean.DiningShopArea;
import com.yw155.jianli.biz.bean.DiningShopListResult;
import com.yw155.jianli.common.Api;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DiningBizProcesser extends AbstractBizProcesser {
	private static final String sTAG = "DiningBizProcesser";
	
	@Inject
	public DiningBizProcesser() {
	}
	
	public List<BannerImageResult> requestBanner() {
		try {
			Api api = Api.DINING_BANNER;
			// The anonymous `TypeToken` subclass captures the full generic type
			// `BasicListBizResult<BannerImageResult>`, which a plain `Class` literal cannot
			// express, so the parser knows the element type.
			TypeToken<BasicListBizResult<BannerImageResult>> typeToken = new TypeToken<BasicListBizResult<BannerImageResult>>() {};
			
			HttpRequestResult<BasicListBizResult<BannerImageResult>> response = sendRequestAndParse(api.getUrl(), null, api.getMethod(), typeToken.getType());
			if (response != null && response.getResult() != null) {
				// Unwraps twice: first the parsed wrapper, then its inner list.
				return response.getResult().getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request dining banner list: ", e);
		}
		
		return null;
	}
	
	public DiningShakeResult requestShake() {
		try {
			Api api = Api.DINING_SHAKE;
			// The result type is not generic, so the class literal is enough and no `TypeToken` is
			// needed.
			HttpRequestResult<DiningShakeResult> response = sendRequestAndParse(api.getUrl(), null, api.getMethod(), DiningShakeResult.class);
			
			if (response != null && response.getResult() != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request dining shake: ", e);
		}
		
		return null;
	}
	
	public List<DiningShopArea> requestShopArea() {
		try {
			Api api = Api.DINING_AREAS;
			TypeToken<BasicListBizResult<DiningShopArea>> typeToken = new TypeToken<BasicListBizResult<DiningShopArea>>() {};
			
			HttpRequestResult<BasicListBizResult<DiningShopArea>> response = sendRequestAndParse(api.getUrl(), null, api.getMethod(), typeToken.getType());
			if (response != null && response.getResult() != null) {
				return response.getResult().getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request shop area: ", e);
		}
		
		return null;
	}
	
	public DiningShopListResult requestShopList(Integer areaId, String shopType, int page) {
		try {
			// A `TreeMap` keeps parameter keys in sorted order. For example, areaId 5, shopType
			// "x" and page 2 give {area=5, page=2, shop_type=x}.
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("shop_type", shopType);
			params.put("page", String.valueOf(page));
			// A null area leaves the "area" key out entirely rather than sending an empty value.
			if (areaId != null) {
				params.put("area", areaId.toString());
			}
			
			Api api = Api.DINING_SHOP;
			HttpRequestResult<DiningShopListResult> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), DiningShopListResult.class);
			
			if (response != null && response.getResult() != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request shop list: ", e);
		}
		
		return null;
	}
	
	public DiningItemListResult requestItemList(long shopId, int page) {
		try {
			Api api = Api.DINING_ITEMS;
			TreeMap<String, String> params = new TreeMap<String, String>();
			// Both numeric arguments are sent as decimal strings, e.g. shopId 42 and page 1 become
			// "42" and "1".
			params.put("shop", String.valueOf(shopId));
			params.put("page", String.valueOf(page));
			
			HttpRequestResult<DiningItemListResult> response = sendRequestAndParse(api.getUrl(), params, api.getMethod(), DiningItemListResult.class);
			
			if (response != null && response.getResult() != null) {
				return response.getResult();
			}
		} catch (Exception e) {
			Log.e(sTAG, "Can not request dining items: ", e);
		}
		
		return null;
	}
}
