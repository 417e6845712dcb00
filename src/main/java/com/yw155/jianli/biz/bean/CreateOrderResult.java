/*
 * Order-creation reply: the base status fields plus the order number and the total, both set only
 * by deserialization.
 */
package com.yw155.jianli.biz.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 提交订单的结果：订单号和订单总价
 */
public class CreateOrderResult extends BasicBizResult {

    /**
     * Maps the JSON key order_number onto this field.
     */
    @SerializedName("order_number")
    private String orderNumber;
    private float price;

    public String getOrderNumber() {
        return orderNumber;
    }

    public float getPrice() {
        return price;
    }
}
