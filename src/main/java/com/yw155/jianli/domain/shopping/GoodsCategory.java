/*
 * Holds the read-only id and name of one goods category inside a shop. Nothing here sets the
 * fields after construction.
 */
package com.yw155.jianli.domain.shopping;

/**
 * 店铺内的商品分类
 */
public class GoodsCategory {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
