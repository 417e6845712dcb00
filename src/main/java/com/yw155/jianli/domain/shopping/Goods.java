/*
 * Serializable Gson product record. Fields annotated with @SerializedName read snake_case keys
 * such as shop_id, market_price, sold_number and the scare_* keys. id, price, name, cover and
 * scare bind to keys of the same name. It has only plain getters and setters and a toString that
 * lists every field; no field is checked, converted or derived from another.
 */
package com.yw155.jianli.domain.shopping;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品
 */
public class Goods implements Serializable {

    private long id;
    @SerializedName("shop_id")
    private long shopId;
    /**
     * price and marketPrice are floats, so decimal amounts such as 0.1 are stored as binary
     * approximations.
     */
    private float price;
    @SerializedName("market_price")
    private float marketPrice;
    /**
     * Start and end are kept as raw strings; nothing in this class parses or compares them.
     */
    @SerializedName("scare_start")
    private String scareStart;
    @SerializedName("scare_end")
    private String scareEnd;

    @SerializedName("category_name")
    private String categoryName;
    private String name;
    private String cover;
    @SerializedName("shop_name")
    private String shopName;
    /**
     * Primitive counts and prices keep Java's default of 0 when their keys are missing from the
     * JSON.
     */
    @SerializedName("sold_number")
    private int soldNumber;
    /**
     * Boxed Float, unlike the primitive prices, so a missing or JSON-null scare_price stays null
     * instead of 0. getScarePrice can therefore return null, and unboxing that into a float throws
     * NullPointerException.
     */
    @SerializedName("scare_price")
    private Float scarePrice;
    @SerializedName("scare_number")
    private long scareNumber;
    /**
     * scare binds to the key scare and is not computed from scareStart, scareEnd, scarePrice or
     * scareNumber.
     */
    private boolean scare;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getScareStart() {
        return scareStart;
    }

    public void setScareStart(String scareStart) {
        this.scareStart = scareStart;
    }

    public String getScareEnd() {
        return scareEnd;
    }

    public void setScareEnd(String scareEnd) {
        this.scareEnd = scareEnd;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getSoldNumber() {
        return soldNumber;
    }

    public void setSoldNumber(int soldNumber) {
        this.soldNumber = soldNumber;
    }

    public Float getScarePrice() {
        return scarePrice;
    }

    public void setScarePrice(Float scarePrice) {
        this.scarePrice = scarePrice;
    }

    public long getScareNumber() {
        return scareNumber;
    }

    public void setScareNumber(long scareNumber) {
        this.scareNumber = scareNumber;
    }

    public boolean isScare() {
        return scare;
    }

    public void setScare(boolean scare) {
        this.scare = scare;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields; string fields are quoted, so a null one appears as 'null'.
        return "Goods{" +
                "id=" + id +
                ", shopId=" + shopId +
                ", price=" + price +
                ", marketPrice=" + marketPrice +
                ", scareStart='" + scareStart + '\'' +
                ", scareEnd='" + scareEnd + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", shopName='" + shopName + '\'' +
                ", soldNumber=" + soldNumber +
                ", scarePrice=" + scarePrice +
                ", scareNumber=" + scareNumber +
                ", scare=" + scare +
                '}';
    }
}
