/*
 * Adds the category list to the base status. categories has no default, so it is null when the
 * reply omits it.
 */
package com.yw155.jianli.biz.bean;

import com.yw155.jianli.domain.shopping.GoodsCategory;

import java.util.List;

/**
 * 店铺的商品分类列表
 */
public class GoodsCategoryResult extends BasicBizResult {

    private List<GoodsCategory> categories;

    public List<GoodsCategory> getCategories() {
        return categories;
    }
}
