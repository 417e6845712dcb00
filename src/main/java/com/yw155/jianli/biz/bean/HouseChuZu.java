/*
 * Rental listing record with flat fields, not the nested fields/SubFields layout of HouseMaiFang,
 * HouseQiuZu and HouseShouFang. Setters cover the editable fields, so code can fill an instance
 * field by field. id, created and photos have only getters. Serializable, so the whole record fits
 * in an Intent extra.
 */
package com.yw155.jianli.biz.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 出租房屋
 */
public class HouseChuZu implements Serializable {

	/**
	 * No setter, so an instance built in code keeps 0 here.
	 */
	private long id;

	// 标题
	private String name;

	// 发布时间
	private Date created;

	// 地址
	private String address;

	// 装修
	private String recency;

	// 户型
	@SerializedName("house_type")
	private String houseType;

	// 租金（元/月）
	private int rent;

	// 面积（平方米）
	private float area;

	// 描述
	private String des;

	// 来源："0"中介，其他为房东
	private String source;

	// 联系人
	private String contactor;

	// 联系电话
	private String contact;

	// 区域
	private String where;

	/**
	 * Each HousePhoto carries a large and an original address. The list is null when the reply has
	 * no photos, and no setter exists to add any.
	 */
	private List<HousePhoto> photos;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getCreated() {
		return created;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRecency() {
		return recency;
	}

	public void setRecency(String recency) {
		this.recency = recency;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	/**
	 * rent is an int, so only whole amounts fit, and a missing value reads as 0.
	 */
	public int getRent() {
		return rent;
	}

	public void setRent(int rent) {
		this.rent = rent;
	}

	public float getArea() {
		return area;
	}

	public void setArea(float area) {
		this.area = area;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContactor() {
		return contactor;
	}

	public void setContactor(String contactor) {
		this.contactor = contactor;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * where holds the area as a plain string here, whereas the other house records use a SubFields
	 * relation with an id and a name.
	 */
	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public List<HousePhoto> getPhotos() {
		return photos;
	}
}
