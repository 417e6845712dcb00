/*
 * Holds the status, message and success fields shared by every result bean; subclasses add their
 * payload fields. The two-argument constructor builds a result in code without any JSON.
 */
package com.yw155.jianli.biz.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端返回结果的基类。JSON 中 "status" 为 "ok"（不区分大小写）表示成功，
 * 失败时的错误信息在 "error" 中。success 由应用在解析之后设置。
 */
public class BasicBizResult implements Serializable {

	private String status;

	/**
	 * The JSON key error lands in msg, so callers read it through getMsg.
	 */
	@SerializedName("error")
	private String msg;

	/**
	 * Nothing here derives this from status. It stays false until setSuccess or the two-argument
	 * constructor sets it.
	 */
	private boolean success;

	public BasicBizResult() {
	}

	public BasicBizResult(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
