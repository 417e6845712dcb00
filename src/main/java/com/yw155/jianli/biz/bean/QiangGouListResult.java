/*
 * Extends BasicBizResult with a list of QiangGou items, which getItems returns as stored, without
 * copying.
 */
package com.yw155.jianli.biz.bean;

import com.yw155.jianli.domain.shopping.QiangGou;

import java.util.List;

/**
 * 抢购商品列表
 */
public class QiangGouListResult extends BasicBizResult {

    private List<QiangGou> items;

    public List<QiangGou> getItems() {
        return items;
    }
}
