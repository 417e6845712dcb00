/*
 * Mutable holder that a request path fills step by step: a success flag, the raw body, the parsed
 * value of type T and a message.
 */
package com.yw155.jianli.biz;

/**
 * 一次 http 请求的结果：是否成功、原始返回内容、解析后的对象以及失败信息
 */
public class HttpRequestResult<T> {

	/**
	 * Defaults to false, so a result that is never marked stays a failure.
	 */
	private boolean success;

	private String responseStr;

	/**
	 * Stays null until setResult is called.
	 */
	private T result;

	private String msg;

	public HttpRequestResult() {
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getResponseStr() {
		return responseStr;
	}

	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
