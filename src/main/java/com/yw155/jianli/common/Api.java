/*
 * Enumerates every server endpoint the client calls, pairing a path relative to the server base
 * with the HTTP method to use. Callers take getUrl for the full address and getMethod to choose
 * between a GET and a POST request. BASE_URL is shared by all entries, so every endpoint points at
 * the same server. Two paths carry a %s placeholder that getUrl leaves in place for the caller to
 * fill.
 */
package com.yw155.jianli.common;

/**
 * 服务端接口：每个接口的路径和请求方式。<br/>
 * 服务器地址取自系统属性 "jianli.api.base"，默认为本机的服务端（stubs/stubserver）。
 */
public enum Api {
	ACC_SIGN_IN("/api/acc/sign_in", HttpMethod.POST),
	ACC_IS_EXISTS("/api/acc/is_exists", HttpMethod.GET),
	ACC_GET_PHONE_CODE("/api/acc/phone_code", HttpMethod.POST),
	ACC_CHECK_REST_CODE("/api/acc/check_reset_code", HttpMethod.POST),
	ACC_RESET_PWD("/api/acc/reset_pwd", HttpMethod.POST),
	ACC_SIGN_UP("/api/acc/sign_up", HttpMethod.POST),
	ACC_MY_PUBLISH("/api/acc/my_publish", HttpMethod.GET),
	CMS_BANNERS("/api/cms/banners", HttpMethod.GET),
	CMS_BOOKING("/api/cms/booking", HttpMethod.GET),
	CMS_GLOBAL_CONFIG("/api/cms/global_config", HttpMethod.GET),
	CMS_SERVICE_ADDRESS("/api/cms/service_address", HttpMethod.GET),
	DINING_BANNER("/api/dining/banner", HttpMethod.GET),
	DINING_SHAKE("/api/dining/shake", HttpMethod.GET),
	DINING_AREAS("/api/dining/areas", HttpMethod.GET),
	DINING_SHOP("/api/dining/shops", HttpMethod.GET),
	DINING_ITEMS("/api/dining/items", HttpMethod.GET),
	HOMEMAKING_CATEGORY("/api/homemaking/categories", HttpMethod.GET),
	HOMEMAKING_PERSON_LIST("/api/homemaking/persons", HttpMethod.GET),
	HOMEMAKING_HAS_GOODED("/api/homemaking/has_gooded", HttpMethod.GET),
	HOMEMAKING_GOOD("/api/homemaking/good", HttpMethod.POST),
	HOUSE_FILTER("/api/house/filter", HttpMethod.GET),
	HOUSE_LST_CHU_ZU("/api/house/chuzu/list", HttpMethod.GET),
	HOUSE_PUB_ZU_FANG("/api/house/chuzu/publish", HttpMethod.POST),
	HOUSE_REPORT("/api/house/report", HttpMethod.POST),
	HOUSE_LST_QIU_ZU("/api/house/qiuzu/list", HttpMethod.GET),
	HOUSE_PUB_QIU_ZU("/api/house/qiuzu/publish", HttpMethod.POST),
	HOUSE_LST_MAI_FANG("/api/house/maifang/list", HttpMethod.GET),
	HOUSE_PUB_MAIN_FANG("/api/house/maifang/publish", HttpMethod.POST),
	HOUSE_LST_SHOU_FANG("/api/house/shoufang/list", HttpMethod.GET),
	HOUSE_SHOU_FANG_PHOTO("/api/house/shoufang/photos/%s", HttpMethod.GET),
	HOUSE_PUB_SHOU_FANG("/api/house/shoufang/publish", HttpMethod.POST),
	PROF_FEEDBACK("/api/prof/feedback", HttpMethod.POST),
	RECRUIT_EMPLOY_CATEGORY("/api/recruit/categories", HttpMethod.GET),
	RECRUIT_ZHAOPIN_LIST("/api/recruit/zhaopin/list", HttpMethod.GET),
	RECRUIT_ZHAOPIN_PUBLISH("/api/recruit/zhaopin/publish", HttpMethod.POST),
	RECRUIT_QIUZHI_LIST("/api/recruit/qiuzhi/list", HttpMethod.GET),
	RECRUIT_QIUZHI_PUBLISH("/api/recruit/qiuzhi/publish", HttpMethod.POST),
	SP_GOODS_SHOP_CONFIGS("/api/sp/shop_configs", HttpMethod.GET),
	SP_GOODS_SHOP_LIST("/api/sp/shops", HttpMethod.GET),
	SP_GOODS_CATEGORY_LIST("/api/sp/categories", HttpMethod.GET),
	SP_GOODS_ITEM_LIST("/api/sp/goods", HttpMethod.GET),
	SP_GOODS_ITEM_DETAIL("/api/sp/goods/detail/%s", HttpMethod.GET),
	SP_BOOKING_CREATE("/api/sp/booking/create", HttpMethod.POST),
	SP_BOOKING_UPDATE_STATUS("/api/sp/booking/update_status", HttpMethod.POST),
	SP_BOOKING_DELETE("/api/sp/booking/delete", HttpMethod.POST),
	SP_GOODS_QIANGOU_LIST("/api/sp/qianggou", HttpMethod.GET),
	SP_BOOKING_HISTORY("/api/sp/booking/history", HttpMethod.GET),
	VERSION_CHECK_UPDATE("/api/version/check", HttpMethod.GET);

	public static final String BASE_URL = System.getProperty("jianli.api.base", "http://127.0.0.1:18080");

	/**
	 * Each path starts with a slash and is appended directly to BASE_URL, so a BASE_URL ending in
	 * a slash would produce a double slash.
	 */
	private final String path;
	private final HttpMethod method;

	Api(String path, HttpMethod method) {
		this.path = path;
		this.method = method;
	}

	/**
	 * Plain concatenation with no formatting: SP_GOODS_ITEM_DETAIL yields a URL ending in
	 * /api/sp/goods/detail/%s, so the caller must substitute the placeholder, for example with
	 * String.format, before sending.
	 */
	public String getUrl() {
		return BASE_URL + path;
	}

	public HttpMethod getMethod() {
		return method;
	}
}
