/*
 * Describes the signed-in user in two forms at once. Gson fills it from the server's JSON through
 * the SerializedName keys, and ORMLite stores the same object in USER_INFO. RsAccount carries it
 * in sign-in and sign-up replies.
 */
package com.yw155.jianli.database.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户。由服务端返回的 JSON 解析得到，并保存在本地数据库中
 */
@DatabaseTable(tableName = "USER_INFO")
public class UserInfo {

	/**
	 * This local row key has no SerializedName and no accessor. It is distinct from the server's
	 * id, which is read into userId.
	 */
	@DatabaseField(generatedId = true, columnName = "_id")
	private int _id;

	/**
	 * 服务端的用户 id
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "USER_ID", index = true)
	private long userId;

	/**
	 * 用户名，请求时作为 username 发送
	 */
	@SerializedName("username")
	@DatabaseField(columnName = "NAME")
	private String name;

	/**
	 * 会话 key，请求时作为 session_key 发送
	 */
	@SerializedName("session_key")
	@DatabaseField(columnName = "SESSION_KEY")
	private String sessionKey;

	/**
	 * Read from the JSON key is_active and kept in the ACTIVE column.
	 */
	@SerializedName("is_active")
	@DatabaseField(columnName = "ACTIVE")
	private boolean active;

	public UserInfo() {
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
