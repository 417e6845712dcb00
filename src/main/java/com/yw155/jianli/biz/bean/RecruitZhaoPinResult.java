/*
 * Job-posting record used the same two ways as RecruitQiuZhiResult. It has pay, headcount, address
 * and a photo list where that class has sex and a single photo. created and photos have no
 * setters, so a posting built in code has them null.
 */
package com.yw155.jianli.biz.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 招聘信息（用人单位发布的一条职位）。列表接口返回，也作为发布时的表单数据；
 * 通过Intent传给详情页，所以要可序列化。
 */
public class RecruitZhaoPinResult implements Serializable {

	// 职位名称
	private String name;
	// 发布时间
	private Date created;
	// 月薪（元）
	private int pay;
	// 招聘人数
	private int num;
	// 学历
	private String xueli;
	// 经验
	private String jingyan;
	// 联系方式
	private String contact;
	// 工作地址
	private String address;
	// 岗位描述
	private String des;
	// 图片地址
	private List<String> photos;
	// 职位分类
	private Category category;

	/**
	 * 职位分类：p 为大类，c 为小类（发布时上传的是 c）。
	 */
	public static class Category implements Serializable {
		/**
		 * Public fields. RecruitQiuZhiResult.Category is a separate type, so values move between
		 * the two field by field.
		 */
		public String p;
		public String c;

		public Category() {
		}

		/**
		 * Sets the major category, then the minor one.
		 */
		public Category(String p, String c) {
			this.p = p;
			this.c = c;
		}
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

	/**
	 * An int, so pay holds whole amounts only, and an absent value reads as 0.
	 */
	public int getPay() {
		return pay;
	}

	public void setPay(int pay) {
		this.pay = pay;
	}

	/**
	 * The default 0 and an entered 0 look the same here.
	 */
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getXueli() {
		return xueli;
	}

	public void setXueli(String xueli) {
		this.xueli = xueli;
	}

	public String getJingyan() {
		return jingyan;
	}

	public void setJingyan(String jingyan) {
		this.jingyan = jingyan;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * A list of address strings, not HousePhoto objects, and null when the reply has none.
	 */
	public List<String> getPhotos() {
		return photos;
	}

	public Category getCategory() {
		return category;
	}

	/**
	 * Keeps the reference passed in, so changing that Category afterwards changes this record.
	 */
	public void setCategory(Category category) {
		this.category = category;
	}
}
