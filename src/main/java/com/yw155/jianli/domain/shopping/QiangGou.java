/*
 * Models one flash-sale item in a two-level shape: pk is the item's id and fields holds its
 * content, matching a JSON object with those two keys. Inside Fields, snake_case keys map onto
 * camelCase fields through SerializedName, and the sale window arrives as two dates.
 */
package com.yw155.jianli.domain.shopping;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 抢购商品：pk 为抢购商品的ID，fields 为其内容
 */
public class QiangGou {

    private long pk;
    private Fields fields;

    public long getPk() {
        return pk;
    }

    public Fields getFields() {
        return fields;
    }

    /**
     * Holds the content half of a flash-sale item. Only cover and shopName can be changed after
     * parsing.
     */
    public static class Fields {
        private String name;
        private String cover;
        @SerializedName("shop_name")
        private String shopName;
        private float price;
        /**
         * The sale price, read from scare_price, is kept next to the regular price so both can be
         * shown or compared.
         */
        @SerializedName("scare_price")
        private float scarePrice;
        @SerializedName("sold_number")
        private int soldNumber;
        /**
         * The quantity offered is a long while the sold count is an int. Comparing them widens the
         * int; for example, 30 sold of 100 leaves 70.
         */
        @SerializedName("scare_number")
        private long scareNumber;
        private String des;
        /**
         * Gson must parse these from the date format the server sends. A value it cannot parse
         * makes it throw JsonSyntaxException for the whole object.
         */
        @SerializedName("scare_start")
        private Date scareStart;
        @SerializedName("scare_end")
        private Date scareEnd;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        /**
         * Cover and shop name are the only writable fields, so the caller can patch them after
         * parsing.
         */
        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public float getPrice() {
            return price;
        }

        public float getScarePrice() {
            return scarePrice;
        }

        public int getSoldNumber() {
            return soldNumber;
        }

        public long getScareNumber() {
            return scareNumber;
        }

        public String getDes() {
            return des;
        }

        public Date getScareStart() {
            return scareStart;
        }

        public Date getScareEnd() {
            return scareEnd;
        }
    }
}
