/*
 * For-sale house record listed by HouseShouFangListFragment: an id plus a Fields object holding
 * the text, numbers, relations and photos. Unlike HouseMaiFang and HouseQiuZu, most fields have
 * setters, so the same tree can be filled in code. id, created and photos stay read-only.
 * Everything is Serializable, which lets HouseDetailShouFangActivity.start take the object itself.
 */
package com.yw155.jianli.biz.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 卖房信息，内容在 fields 中；区域、户型是关联记录（id 和 fields.name）
 */
public class HouseShouFang implements Serializable {

	private long id;

	/**
	 * No setter exists at this level, so only deserialization attaches a Fields, and it is null
	 * otherwise.
	 */
	private Fields fields;

	public long getId() {
		return id;
	}

	public Fields getFields() {
		return fields;
	}

	/**
	 * Serializable too, since serializing the outer object walks into it.
	 */
	public static class Fields implements Serializable {

		// 标题
		private String title;

		// 发布时间
		private Date created;

		// 售价（元）
		private double pay;

		// 面积（平方米）
		private float area;

		// 区域
		private SubFields where;

		// 户型
		@SerializedName("house_type")
		private SubFields houseType;

		// 产权
		private String chanquan;

		// 产权年限
		private int nianxian;

		// 楼层
		private int louceng;

		// 总楼层
		private int zongceng;

		// 来源："0"中介，其他为房东
		private String source;

		// 联系人
		private String contactor;

		// 联系电话
		private String phone;

		// 其他说明
		private String other;

		private List<HousePhoto> photos;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Date getCreated() {
			return created;
		}

		/**
		 * A double rather than the String pay of HouseMaiFang, so a missing value reads as 0.0,
		 * not null.
		 */
		public double getPay() {
			return pay;
		}

		public void setPay(double pay) {
			this.pay = pay;
		}

		/**
		 * Defaults to 0.0 when absent, so a zero area can't be told apart from a missing one.
		 */
		public float getArea() {
			return area;
		}

		public void setArea(float area) {
			this.area = area;
		}

		public SubFields getWhere() {
			return where;
		}

		/**
		 * Replaces the whole relation object; passing null clears it.
		 */
		public void setWhere(SubFields where) {
			this.where = where;
		}

		public SubFields getHouseType() {
			return houseType;
		}

		public void setHouseType(SubFields houseType) {
			this.houseType = houseType;
		}

		public String getChanquan() {
			return chanquan;
		}

		public void setChanquan(String chanquan) {
			this.chanquan = chanquan;
		}

		/**
		 * The int fields nianxian, louceng and zongceng read as 0 when absent.
		 */
		public int getNianxian() {
			return nianxian;
		}

		public void setNianxian(int nianxian) {
			this.nianxian = nianxian;
		}

		public int getLouceng() {
			return louceng;
		}

		/**
		 * Stored as given; nothing here checks louceng against zongceng or against zero.
		 */
		public void setLouceng(int louceng) {
			this.louceng = louceng;
		}

		public int getZongceng() {
			return zongceng;
		}

		public void setZongceng(int zongceng) {
			this.zongceng = zongceng;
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
		 * Read-only, and null when the reply has no photos.
		 */
		public List<HousePhoto> getPhotos() {
			return photos;
		}

		/**
		 * 关联记录：id 和名称
		 */
		public static class SubFields implements Serializable {

			private String id;

			private NameFields fields;

			public String getId() {
				return id;
			}

			/**
			 * This is the only setter on SubFields, so a relation built in code carries its id
			 * while its name stays null.
			 */
			public void setId(String id) {
				this.id = id;
			}

			public NameFields getFields() {
				return fields;
			}

			public static class NameFields implements Serializable {

				/**
				 * Display code reaches the name through getFields().getName(), one level below the
				 * id.
				 */
				private String name;

				public String getName() {
					return name;
				}
			}
		}
	}
}
