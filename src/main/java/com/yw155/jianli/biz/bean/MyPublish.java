/*
 * One entry from the user's own publications, read-only. TYPE maps the server's pubType text to a
 * string resource for display: call TYPE.valueOfType(getPubType()), then getResId.
 */
package com.yw155.jianli.biz.bean;

import com.yw155.jianli.R;

import org.apache.commons.lang3.StringUtils;

import java.util.Date;

/**
 * 我的发布：标题、类型、审核状态（"waiting"为待审核）、发布时间
 */
public class MyPublish {

	private String title;

	private String pubType;

	/**
	 * A string status, compared as text.
	 */
	private String isPub;

	private Date created;

	public String getTitle() {
		return title;
	}

	public String getPubType() {
		return pubType;
	}

	public String getIsPub() {
		return isPub;
	}

	public Date getCreated() {
		return created;
	}

	/**
	 * 发布类型：服务端的类型值和显示名称
	 */
	public enum TYPE {
		CHUZU("chuzu", R.string.publish_type_chuzu),
		QIUZU("qiuzu", R.string.publish_type_qiuzu),
		MAIFANG("maifang", R.string.publish_type_maifang),
		SHOUFANG("shoufang", R.string.publish_type_shoufang),
		ZHAOPIN("zhaopin", R.string.publish_type_zhaopin),
		QIUZHI("qiuzhi", R.string.publish_type_qiuzhi);

		/**
		 * type is private with no getter, so valueOfType is the only way to map text to a
		 * constant.
		 */
		private String type;
		private int resId;

		TYPE(String type, int resId) {
			this.type = type;
			this.resId = resId;
		}

		public int getResId() {
			return resId;
		}

		/**
		 * 未知的类型值返回null
		 */
		public static TYPE valueOfType(String type) {
			// Scans the six constants in order. StringUtils.equals matches null to no constant, so
			// a null type also returns null.
			for (TYPE t : TYPE.values()) {
				if (StringUtils.equals(t.type, type)) return t;
			}
			return null;
		}
	}
}
