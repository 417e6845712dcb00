package com.yw155.jianli.domain.house;

/**
 * Declaration order fixes ordinal(). Add new types at the end so existing ordinals stay the same.
 */
public enum HouseType {

    CHU_ZU, // 出租
    QIU_ZU, // 求租
    MAI_FANG, // 买房
    SHOU_FANG // 卖房
}
