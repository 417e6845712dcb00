/*
 * Maps a delivery address kept only on the device to the ADDRESS table through ORMLite
 * annotations. ORMLite builds rows by reflection, so a no-argument constructor is kept, and the
 * generated _id has only a getter.
 */
package com.yw155.jianli.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 收货地址（只保存在本地）
 */
@DatabaseTable(tableName = "ADDRESS")
public class Address implements Serializable {

	/**
	 * The database assigns this on insert. It holds 0 on a new object until ORMLite creates the
	 * row and writes the generated key back.
	 */
	@DatabaseField(generatedId = true, columnName = "_id")
	private int _id;

	/**
	 * 收货人
	 */
	@DatabaseField(columnName = "CONSIGNEE")
	private String consignee;

	/**
	 * 联系电话
	 */
	@DatabaseField(columnName = "TELL")
	private String tell;

	/**
	 * 详细地址
	 */
	@DatabaseField(columnName = "ADDR")
	private String addr;

	public Address() {
	}

	public int get_Id() {
		return _id;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getTell() {
		return tell;
	}

	public void setTell(String tell) {
		this.tell = tell;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
