package com.yw155.jianli.domain.shopping;

/**
 * 购物车商品数量改变通知
 */
public class GoodsInCartChangedNotify {
}
