/*
 * Setters cover every field except created and photo, so a record built in code for publishing has
 * both null. Category has the same shape as RecruitZhaoPinResult.Category, but it is a separate
 * class.
 */
package com.yw155.jianli.biz.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 求职信息（求职者发布的一条简历）。列表接口返回，也作为发布时的表单数据；
 * 通过Intent传给详情页，所以要可序列化。
 */
public class RecruitQiuZhiResult implements Serializable {

	// 姓名
	private String name;
	// 性别
	private String sex;
	// 发布时间
	private Date created;
	// 学历
	private String xueli;
	// 经验
	private String jingyan;
	// 联系方式
	private String contact;
	// 自我介绍
	private String des;
	// 照片地址，没有照片时为null
	private String photo;
	// 求职意向（职位分类）
	private Category category;

	/**
	 * 职位分类：p 为大类，c 为小类（发布时上传的是 c）。
	 */
	public static class Category implements Serializable {
		/**
		 * Public and mutable, so anyone holding the Category can change it.
		 */
		public String p;
		public String c;

		/**
		 * The no-argument constructor leaves p and c null; the two-argument one sets both at once.
		 */
		public Category() {
		}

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

	/**
	 * Free text; nothing here restricts its values.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Date getCreated() {
		return created;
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

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getPhoto() {
		return photo;
	}

	public Category getCategory() {
		return category;
	}

	/**
	 * Stores the reference itself, so later changes to that Category show up in this record.
	 */
	public void setCategory(Category category) {
		this.category = category;
	}
}
