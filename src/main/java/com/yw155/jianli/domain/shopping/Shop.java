/*
 * Describes a shop as parsed from the server. It is Serializable, so the whole object can be
 * carried as one value. Every field is read-only except category, which the client fills in
 * itself.
 */
package com.yw155.jianli.domain.shopping;

import java.io.Serializable;

/**
 * 店铺
 */
public class Shop implements Serializable {

    private long id;
    private String name;
    private String logo;
    private String area;
    private String des;
    /**
     * 是否认证
     */
    private boolean auth;
    /**
     * 商品大类，由客户端按请求的大类填写
     */
    private String category;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getArea() {
        return area;
    }

    public String getDes() {
        return des;
    }

    public boolean isAuth() {
        return auth;
    }

    public String getCategory() {
        return category;
    }

    /**
     * This is the only setter. The caller fills category with the top-level category it asked for,
     * because the reply does not carry it.
     */
    public void setCategory(String category) {
        this.category = category;
    }
}
