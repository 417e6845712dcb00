/*
 * Two-level category tree: each EmployCategory pairs one major category with its list of minor
 * categories.
 */
package com.yw155.jianli.biz.bean;

import java.util.List;

/**
 * 职位分类：每个大类 p 带着它的小类 c 列表。发布招聘、求职信息时从中选择。
 */
public class RecruitEmployCategoryResult extends BasicBizResult {

	private List<EmployCategory> result;

	/**
	 * The fields are public with no accessors, so they are read and written directly.
	 */
	public static class EmployCategory {
		// 大类
		public String p;
		// 小类
		public List<String> c;
	}

	public List<EmployCategory> getResult() {
		return result;
	}
}
