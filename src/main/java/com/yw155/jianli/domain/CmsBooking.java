/*
 * Serializable Gson bean holding two price and description pairs, read from the keys
 * jj_price/des_one and ps_price/des_two; it only has accessors and does no validation.
 */
package com.yw155.jianli.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CmsBooking implements Serializable {

    /**
     * Prices are primitive floats, so an absent key leaves 0.0, which cannot be told apart from a
     * real zero price.
     */
    @SerializedName("jj_price")
    private float jiajiPrice;
    @SerializedName("des_one")
    private String jiajiDesc;
    @SerializedName("ps_price")
    private float paisongPrice;
    @SerializedName("des_two")
    private String paisongDesc;

    public float getJiajiPrice() {
        return jiajiPrice;
    }

    public void setJiajiPrice(float jiajiPrice) {
        this.jiajiPrice = jiajiPrice;
    }

    public String getJiajiDesc() {
        return jiajiDesc;
    }

    public void setJiajiDesc(String jiajiDesc) {
        this.jiajiDesc = jiajiDesc;
    }

    public float getPaisongPrice() {
        return paisongPrice;
    }

    public void setPaisongPrice(float paisongPrice) {
        this.paisongPrice = paisongPrice;
    }

    public String getPaisongDesc() {
        return paisongDesc;
    }

    public void setPaisongDesc(String paisongDesc) {
        this.paisongDesc = paisongDesc;
    }

    /**
     * Descriptions are wrapped in quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "RsCmsBooking{" +
                "jiajiPrice=" + jiajiPrice +
                ", jiajiDesc='" + jiajiDesc + '\'' +
                ", paisongPrice=" + paisongPrice +
                ", paisongDesc='" + paisongDesc + '\'' +
                '}';
    }
}
