/*
 * Holds a cart response whose data is a flat list of DataBean rows. Unlike CartListInfo, there are
 * no counter fields between the envelope and the rows. Each row pairs goods, spec, store and user
 * fields with a public isSlected flag. Every accessor stores or returns its field unchanged, with
 * no validation.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class CartListOptimeizeBean {

    /**
     * A code that was never set reads as 0.
     */
    private int code;
    private String msg;
    /**
     * This is null until setData runs. getData returns this same list, so changes made through it
     * alter the bean.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike CartListInfo's rows, this class does not implement Serializable, so Java
     * serialization rejects it as is.
     */
    public static class DataBean {
        /**
         * This public flag has no accessor. It starts false on each instance, and no method here
         * reads or writes it.
         */
        public boolean isSlected = false;

        /**
         * addTime is kept as a raw string and is not parsed here.
         */
        private String addTime;
        private int cartId;
        private int goodsId;
        /**
         * goodsImages is a single String, not a list, and nothing in this class splits it.
         */
        private String goodsImages;
        private String goodsName;
        private int goodsNumber;
        private String goodsServiceDesc;
        private String goodsServiceRelevance;
        private String goodsSku;
        /**
         * There is no total field, so a line total must be computed by the caller in double
         * arithmetic. For example, goodsNumber 3 at price 0.1 gives 0.30000000000000004.
         */
        private double goodsStorePrice;
        private String localSku;
        /**
         * prop1 and prop2 are ints while prop3 and prop4 are Strings. No method here interprets
         * any of them.
         */
        private int prop1;
        private int prop2;
        private String prop3;
        private String prop4;
        /**
         * specId and specInfo are stored independently, and nothing ties the id to the text.
         */
        private int specId;
        private String specInfo;
        private int storeId;
        private int userId;
        private int userType;

        public String getAddTime() {
            return addTime;
        }

        public int getCartId() {
            return cartId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsImages() {
            return goodsImages;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNumber() {
            return goodsNumber;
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

        public double getGoodsStorePrice() {
            return goodsStorePrice;
        }

        public String getLocalSku() {
            return localSku;
        }

        public int getProp1() {
            return prop1;
        }

        public int getProp2() {
            return prop2;
        }

        public String getProp3() {
            return prop3;
        }

        public String getProp4() {
            return prop4;
        }

        public int getSpecId() {
            return specId;
        }

        public String getSpecInfo() {
            return specInfo;
        }

        public int getStoreId() {
            return storeId;
        }

        public int getUserId() {
            return userId;
        }

        public int getUserType() {
            return userType;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsImages(String goodsImages) {
            this.goodsImages = goodsImages;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public void setGoodsServiceDesc(String goodsServiceDesc) {
            this.goodsServiceDesc = goodsServiceDesc;
        }

        public void setGoodsServiceRelevance(String goodsServiceRelevance) {
            this.goodsServiceRelevance = goodsServiceRelevance;
        }

        public void setGoodsSku(String goodsSku) {
            this.goodsSku = goodsSku;
        }

        public void setGoodsStorePrice(double goodsStorePrice) {
            this.goodsStorePrice = goodsStorePrice;
        }

        public void setLocalSku(String localSku) {
            this.localSku = localSku;
        }

        public void setProp1(int prop1) {
            this.prop1 = prop1;
        }

        public void setProp2(int prop2) {
            this.prop2 = prop2;
        }

        public void setProp3(String prop3) {
            this.prop3 = prop3;
        }

        public void setProp4(String prop4) {
            this.prop4 = prop4;
        }

        public void setSpecId(int specId) {
            this.specId = specId;
        }

        public void setSpecInfo(String specInfo) {
            this.specInfo = specInfo;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
