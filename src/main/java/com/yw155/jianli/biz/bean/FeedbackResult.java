package com.yw155.jianli.biz.bean;

/**
 * 意见反馈（PROF_FEEDBACK）的返回结果，只看 status
 */
public class FeedbackResult extends BasicBizResult {
}
