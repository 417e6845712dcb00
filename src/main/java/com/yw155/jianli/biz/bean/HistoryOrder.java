/*
 * Read-only record of one past order: status code, total, order number, creation time, delivery
 * details and the ordered goods.
 */
package com.yw155.jianli.biz.bean;

import com.google.gson.annotations.SerializedName;
import com.yw155.jianli.domain.Order;

import java.util.Date;
import java.util.List;

/**
 * 历史订单
 */
public class HistoryOrder {

    /**
     * "0": 待处理, "1": 已处理, "2": 已作废
     */
    private String status;
    private float price;
    /**
     * Maps the JSON key order_number, the same key CreateOrderResult uses.
     */
    @SerializedName("order_number")
    private String orderNumber;
    /**
     * Parsed into a Date during deserialization, so the reply's date text must fit the date format
     * that parser uses.
     */
    private Date created;
    private String receiver;
    private String phone;
    private String address;
    /**
     * Each line item reuses Order.OrderGoods, so a change to that type changes how history items
     * are read.
     */
    private List<Order.OrderGoods> items;

    public String getStatus() {
        return status;
    }

    public float getPrice() {
        return price;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Date getCreated() {
        return created;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public List<Order.OrderGoods> getItems() {
        return items;
    }
}
