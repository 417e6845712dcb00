/*
 * Stores one favorited object in the FAVORITE table. type says what kind of object it is, fid
 * holds that object's id, and name, imgUrl and price keep enough to list it without loading the
 * object. The full object is kept as text in extra.
 */
package com.yw155.jianli.database.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收藏。type：1 商品，2 店铺，3 房屋；fid 为被收藏对象的 id；extra 为被收藏对象的 JSON
 */
@DatabaseTable(tableName = "FAVORITE")
public class Favorite {

	@DatabaseField(generatedId = true, columnName = "_id")
	private int _id;

	/**
	 * The index lets queries that filter favorites by kind avoid scanning the whole table.
	 */
	@DatabaseField(columnName = "TYPE", index = true)
	private int type;

	@DatabaseField(columnName = "FID")
	private long fid;

	@DatabaseField(columnName = "NAME")
	private String name;

	@DatabaseField(columnName = "IMG_URL")
	private String imgUrl;

	@DatabaseField(columnName = "PRICE")
	private float price;

	/**
	 * LONG_STRING makes ORMLite use a text column instead of a width-limited string column, so a
	 * whole serialized object fits.
	 */
	@DatabaseField(columnName = "EXTRA", dataType = DataType.LONG_STRING)
	private String extra;

	/**
	 * Required by ORMLite, which creates instances reflectively when reading rows.
	 */
	public Favorite() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getFid() {
		return fid;
	}

	public void setFid(long fid) {
		this.fid = fid;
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

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
