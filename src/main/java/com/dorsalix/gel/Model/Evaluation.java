/*
 * Read-only holder for a code, a message and a container whose list holds order line entries:
 * goods id, image, name, count, price, sku, order ids and numbers, spec info and store. The path
 * to an entry is getData().getData(), and either step may be null. The getters return stored
 * values unchanged.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** The data container shape is assumed; the checkout reads only the nested items. */
public class Evaluation implements Serializable {
    private int code;
    private DataBeanX data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private int goodsId;
            private String goodsImg;
            private String goodsName;
            private int goodsNum;
            /**
             * goodsPrice is a double, so totals built from it carry binary rounding; adding 0.1
             * and 0.2 gives 0.30000000000000004.
             */
            private double goodsPrice;
            private String goodsSku;
            private String orderGoodsId;
            private String orderId;
            private String orderNumber;
            private String specInfo;
            /**
             * storeId and orderId are Strings here while goodsId is an int, so matching ids across
             * these fields needs conversion. Equal-looking values such as 5 and "5" do not compare
             * equal.
             */
            private String storeId;
            private String storename;

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public String getGoodsSku() {
                return goodsSku;
            }

            public String getOrderGoodsId() {
                return orderGoodsId;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getSpecInfo() {
                return specInfo;
            }

            public String getStoreId() {
                return storeId;
            }

            public String getStorename() {
                return storename;
            }
        }
    }
}
