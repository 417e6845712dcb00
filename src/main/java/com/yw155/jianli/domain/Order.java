/*
 * Gathers what is submitted when placing an order: the account's name and session key, the
 * receiver and address, delivery and payment choices, and the goods lines. Each line is an
 * OrderGoods made from a Cart row. It copies that row's goods id, shop id, name, unit price and
 * quantity at the moment it is built. The same line shape also describes items of past orders.
 */
package com.yw155.jianli.domain;

import com.google.gson.annotations.SerializedName;
import com.yw155.jianli.database.entity.Cart;

import java.util.Date;
import java.util.List;

/**
 * 订单（提交时使用）
 */
public class Order {

    /**
     * Together with sessionKey, this identifies the account the order is placed for.
     */
    private String username;
    private String sessionKey;
    private String receiver;
    private String phone;
    private String address;
    /**
     * 0: 当天送达, 1: 加急, 2: 定时送达
     */
    private int shipType;
    /**
     * The delivery fee is held apart from the goods lines, whose price and number are per item.
     */
    private float shipPrice;
    /**
     * 定时送达时的时间，其他送达方式为 null
     */
    private Date shipTime;
    /**
     * 0: 货到付款, 1: 手机支付
     */
    private int payMethod;
    private String comment;
    /**
     * One OrderGoods per cart entry. OrderGoods has no setters, so a line's values change only by
     * building a new one from a Cart.
     */
    private List<OrderGoods> items;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getShipType() {
        return shipType;
    }

    public void setShipType(int shipType) {
        this.shipType = shipType;
    }

    public float getShipPrice() {
        return shipPrice;
    }

    public void setShipPrice(float shipPrice) {
        this.shipPrice = shipPrice;
    }

    /**
     * Null unless delivery is timed. Utils.getDateTimeString turns a null here into an empty
     * string when formatting.
     */
    public Date getShipTime() {
        return shipTime;
    }

    public void setShipTime(Date shipTime) {
        this.shipTime = shipTime;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<OrderGoods> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up in the
     * order.
     */
    public void setItems(List<OrderGoods> items) {
        this.items = items;
    }

    /**
     * 订单中的一项商品：提交订单时由购物车生成，历史订单中也以此形式返回
     */
    public static class OrderGoods {
        /**
         * goods_id and shop_id are the JSON keys for these two fields. name, price and number go
         * out under their own field names.
         */
        @SerializedName("goods_id")
        private long goodsId;
        @SerializedName("shop_id")
        private long shopId;
        private String name;
        private float price;
        private int number;

        /**
         * Copies the five values at call time, so later edits to the Cart do not alter this line.
         * A null cart throws NullPointerException on the first getter.
         */
        public OrderGoods(Cart cart) {
            this.goodsId = cart.getGoodsId();
            this.shopId = cart.getShopId();
            this.name = cart.getName();
            this.price = cart.getPrice();
            this.number = cart.getNumber();
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }
    }
}
