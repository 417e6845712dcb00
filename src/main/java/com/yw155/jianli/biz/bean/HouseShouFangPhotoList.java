package com.yw155.jianli.biz.bean;

/**
 * 一套卖房的照片列表结果
 */
public class HouseShouFangPhotoList extends BasicBizResult {
}
