package com.yw155.jianli.common;

import java.nio.charset.Charset;

/**
 * 全局常量
 */
public class Constants {

	/**
	 * 默认字符集（上传表单的文本部分使用）
	 */
	public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

}
