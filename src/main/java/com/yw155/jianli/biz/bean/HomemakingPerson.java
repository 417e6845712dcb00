/*
 * Read-only record of a homemaking worker. It is Serializable, so it can travel whole in an Intent
 * extra.
 */
package com.yw155.jianli.biz.bean;

import java.io.Serializable;

/**
 * 家政服务人员
 */
public class HomemakingPerson implements Serializable {

	private long id;
	private String cover;
	private String name;
	// 是否已认证
	private boolean authed;
	// 介绍
	private String des;
	private String phone;
	// 被点赞的次数
	private int good;

	public long getId() {
		return id;
	}

	public String getCover() {
		return cover;
	}

	public String getName() {
		return name;
	}

	public boolean isAuthed() {
		return authed;
	}

	public String getDes() {
		return des;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Returns the count as received. HomemakingPersonGooded carries its own good count, and
	 * nothing in this class updates this one from it.
	 */
	public int getGood() {
		return good;
	}
}
