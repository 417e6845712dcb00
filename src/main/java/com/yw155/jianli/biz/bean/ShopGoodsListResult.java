/*
 * Paged goods list for one shop category; getItems simply returns the inherited result list.
 */
package com.yw155.jianli.biz.bean;

import com.yw155.jianli.domain.shopping.Goods;

import java.util.List;

/**
 * 店铺某分类下的商品列表（分页）
 */
public class ShopGoodsListResult extends BasicListBizResult<Goods> {

    public List<Goods> getItems() {
        return getResult();
    }
}
