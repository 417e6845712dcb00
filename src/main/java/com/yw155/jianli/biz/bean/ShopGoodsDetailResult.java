/*
 * Carries one goods item's detail response: a list of images, each exposing an original-image
 * address, and a description string. It also holds a favorited flag that the client fills in; the
 * response never supplies it.
 */
package com.yw155.jianli.biz.bean;

import java.util.List;

/**
 * 商品详情：图片和 HTML 描述
 */
public class ShopGoodsDetailResult extends BasicBizResult {

    private List<ImageInfo> images;
    private String des;
    /**
     * 是否已收藏，由客户端查询本地收藏后填写
     */
    private transient boolean favorited;

    public List<ImageInfo> getImages() {
        return images;
    }

    public String getDes() {
        return des;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public static class ImageInfo {
        /**
         * 原图地址
         */
        private String origin;

        public String getOrigin() {
            return origin;
        }
    }
}
