/*
 * Goods list in which each entry holds goods and store ids as ints, a name, an image string and
 * two double prices, eBuyPrice and gwPrice.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class ZoneGoodInfo implements Serializable {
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
        /**
         * Prices are doubles, so sums can show binary rounding, for example 0.1 + 0.2 giving
         * 0.30000000000000004.
         */
        private double eBuyPrice;
        private int goodsId;
        private String goodsImage;
        private String goodsName;
        private double gwPrice;
        private int storeId;

        /**
         * By java.beans naming, getEBuyPrice gives the property EBuyPrice, because its first two
         * letters are capitals. Mapping that works by field name uses eBuyPrice.
         */
        public double getEBuyPrice() {
            return eBuyPrice;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getGwPrice() {
            return gwPrice;
        }

        public int getStoreId() {
            return storeId;
        }
    }
}
