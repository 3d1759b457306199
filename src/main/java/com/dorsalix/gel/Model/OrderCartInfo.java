/*
 * Maps a data list of cart entries, each holding goods, price, store and project values with
 * getters. Each entry also has two public fields, strError and strStorage, that callers fill in.
 * The getter-only fields come only from field-level population, while the two public fields are
 * per-entry state that outside code sets and reads.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class OrderCartInfo implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String addTime;
        /**
         * cartId and goodsId are ints here, while NewCartListBean keeps them as strings, so values
         * must be converted when entries from the two classes are matched.
         */
        private int cartId;
        /**
         * goodsCount is a string and goodsNumber an int; they are separate fields and nothing here
         * keeps them in step.
         */
        private String goodsCount;
        private int goodsId;
        /**
         * goodsImages and goodsImg are two independent strings.
         */
        private String goodsImages;
        private String goodsImg;
        private String goodsName;
        private int goodsNumber;
        /**
         * Both prices are strings, so comparing them needs parsing; compared as text, "9.9" sorts
         * after "10.0".
         */
        private String goodsOfficialWebsitePrice;
        private String goodsPrice;
        private String goodsServiceDesc;
        private String goodsServiceRelevance;
        private String goodsSku;
        private String goodsSpecification;
        private String integralCount;
        private String localSku;
        private String payMethod;
        /**
         * projectId is an int, so an absent value reads as 0, while storeId stays a string and
         * reads as null.
         */
        private int projectId;
        private String prop3;
        private String prop4;
        private String specInfo;
        private String storeId;
        private String storeName;
        /**
         * strError and strStorage are public and initialized in their declarations, so an instance
         * made by the constructor starts with both non-null.
         */
        public String strError = "";
        public String strStorage = "";

        public String getAddTime() {
            return addTime;
        }

        public int getCartId() {
            return cartId;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsImages() {
            return goodsImages;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public String getGoodsOfficialWebsitePrice() {
            return goodsOfficialWebsitePrice;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsServiceDesc() {
            return goodsServiceDesc;
        }

        public String getGoodsServiceRelevance() {
            return goodsServiceRelevance;
        }

        public String getGoodsSku() {
            return goodsSku;
        }

        public String getGoodsSpecification() {
            return goodsSpecification;
        }

        public String getIntegralCount() {
            return integralCount;
        }

        public String getLocalSku() {
            return localSku;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getProp3() {
            return prop3;
        }

        public String getProp4() {
            return prop4;
        }

        public String getSpecInfo() {
            return specInfo;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
