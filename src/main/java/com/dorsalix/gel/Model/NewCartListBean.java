/*
 * Maps code, msg and a list of cart entries, each with cartId and goodsId strings and an int
 * goodsNumber.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class NewCartListBean implements Serializable {
    private int code;
    private String msg;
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

    public static class DataBean implements Serializable {
        private String cartId;
        private String goodsId;
        private int goodsNumber;

        public String getCartId() {
            return cartId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        /**
         * goodsNumber can be set but has no getter, so an updated quantity cannot be read back
         * through this class.
         */
        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }
    }
}
