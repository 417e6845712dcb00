package com.yw155.jianli.biz.bean;

/**
 * 商城配置（SP_GOODS_SHOP_CONFIGS 的返回结果）
 */
public class ShopConfigs extends BasicBizResult {
}
