/*
 * Pairs an int flag with an operation's result object, plus optional extras; all three fields are
 * public and mutable.
 */
package com.yw155.jianli.domain;

/**
 * 异步操作结果
 */
public class AsyncOptResult {

    /**
     * Each flag constant has a distinct value, so comparing flag against these constants
     * identifies the operation.
     */
    public static final int FLAG_CMS_BOOKING = 900;

    public static final int FLAG_SHOPPING_ORDER_CREATE = 1000;
    public static final int FLAG_SHOPPING_ORDER_UPDATE_STATUS = 1001;
    public static final int FLAG_SHOPPING_ORDER_DEL = 1002;
    public static final int FLAG_SHOPPING_ORDER_PAY_RS = 1003;

    // 招聘求职相关
    public static final int FLAG_RECRUIT_EMPLOY_CATEGORY = 1104;
    public static final int FLAG_RECRUIT_QIUZHI_LIST = 1105;
    public static final int FLAG_RECRUIT_QIUZHI_PUBLISH = 1106;
    public static final int FLAG_RECRUIT_ZHAOPIN_LIST = 1107;
    public static final int FLAG_RECRUIT_ZHAOPIN_PUBLISH = 1108;

    // 标记
    public int flag;

    // 执行结果
    public Object result;

    // 其他附加信息
    public Object extras;

    /**
     * extras is not set here and stays null until it is assigned directly.
     */
    public AsyncOptResult(int flag, Object result) {
        this.flag = flag;
        this.result = result;
    }
}
