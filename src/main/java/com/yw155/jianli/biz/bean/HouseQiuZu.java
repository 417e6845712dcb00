/*
 * Wanted-to-rent record in the same id/fields layout as HouseMaiFang, with an extra recency
 * relation. Only title, contactor, phone and other have setters. The relations, created and pay
 * are read-only, so a record built in code can't set them here.
 */
package com.yw155.jianli.biz.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 求租信息，内容在 fields 中；区域、装修、户型是关联记录（id 和 fields.name）
 */
public class HouseQiuZu implements Serializable {

	private long id;

	/**
	 * Null if the reply lacks it, and every getter chain starts here.
	 */
	private Fields fields;

	public long getId() {
		return id;
	}

	public Fields getFields() {
		return fields;
	}

	/**
	 * Serializable for the same reason as the outer class: Java serialization walks every
	 * reachable field.
	 */
	public static class Fields implements Serializable {

		// 标题
		private String title;

		// 发布时间
		private Date created;

		// 区域
		private SubFields where;

		// 装修
		private SubFields recency;

		// 户型
		@SerializedName("house_type")
		private SubFields houseType;

		// 期望租金
		private String pay;

		// 联系人
		private String contactor;

		// 联系电话
		private String phone;

		// 要求
		private String other;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Date getCreated() {
			return created;
		}

		public SubFields getWhere() {
			return where;
		}

		public SubFields getRecency() {
			return recency;
		}

		public SubFields getHouseType() {
			return houseType;
		}

		/**
		 * A string, so whatever text the reply holds comes through unparsed.
		 */
		public String getPay() {
			return pay;
		}

		public String getContactor() {
			return contactor;
		}

		public void setContactor(String contactor) {
			this.contactor = contactor;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getOther() {
			return other;
		}

		public void setOther(String other) {
			this.other = other;
		}

		/**
		 * 关联记录：id 和名称
		 */
		public static class SubFields implements Serializable {

			/**
			 * This id is a string, even though the outer record's id is a long.
			 */
			private String id;

			private NameFields fields;

			public String getId() {
				return id;
			}

			public NameFields getFields() {
				return fields;
			}

			/**
			 * These nested types repeat those in HouseMaiFang and HouseShouFang. They are separate
			 * classes, so a SubFields from one can't be assigned to another.
			 */
			public static class NameFields implements Serializable {

				private String name;

				public String getName() {
					return name;
				}
			}
		}
	}
}
