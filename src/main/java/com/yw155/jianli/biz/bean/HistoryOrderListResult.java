/*
 * Paged history orders; getHistoryOrders is only another name for the inherited getResult.
 */
package com.yw155.jianli.biz.bean;

import java.util.List;

/**
 * 历史订单列表（分页）
 */
public class HistoryOrderListResult extends BasicListBizResult<HistoryOrder> {

    public List<HistoryOrder> getHistoryOrders() {
        return getResult();
    }
}
