/*
 * Holds one cart line, a goods item with its shop and chosen quantity, as a row of the CART table
 * managed by ORMLite. Order.OrderGoods is built from it by copying goods id, shop id, name, unit
 * price and quantity. imgUrl and shopName are therefore not carried into submitted order items.
 */
package com.yw155.jianli.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 购物车中的一种商品及其数量
 */
@DatabaseTable(tableName = "CART")
public class Cart {

	/**
	 * This is a local row key that the database generates. It is separate from goodsId, which
	 * identifies the goods item itself.
	 */
	@DatabaseField(generatedId = true, columnName = "_id")
	private int _id;

	/**
	 * 商品 id
	 */
	@DatabaseField(columnName = "GOODS_ID", index = true)
	private long goodsId;

	/**
	 * Copied into OrderGoods and sent as shop_id, so each submitted line keeps the shop it came
	 * from.
	 */
	@DatabaseField(columnName = "SHOP_ID")
	private long shopId;

	@DatabaseField(columnName = "NAME")
	private String name;

	@DatabaseField(columnName = "IMG_URL")
	private String imgUrl;

	@DatabaseField(columnName = "SHOP_NAME")
	private String shopName;

	/**
	 * 单价
	 */
	@DatabaseField(columnName = "PRICE")
	private float price;

	/**
	 * 数量
	 */
	@DatabaseField(columnName = "NUMBER")
	private int number;

	/**
	 * ORMLite needs this no-argument constructor to build objects from rows.
	 */
	public Cart() {
	}

	public int get_Id() {
		return _id;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
