/*
 * Models an order-list reply as a chain of nested types: OrderInfo holds a code and message, its
 * DataBean holds the records, each RecordsBean is one order, and each order holds a list of
 * OrderGoodsBodyData goods lines. Every level is read only through getters. Nothing in these
 * classes assigns the fields, so each holds its Java default (0, 0.0 or null) until filled from
 * outside, for instance reflectively. Callers walking the chain must null-check each level before
 * going deeper.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when no records were set; a missing list and an empty list are separate cases for
         * callers.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean implements Serializable {
            private int goodsCount;
            /**
             * Goods lines of this order; the goodsCount field above is stored separately, and
             * nothing here keeps it equal to the list size or the sum of the lines' counts.
             */
            private List<OrderGoodsBodyData> orderGoodsBody;
            /**
             * A long, unlike the int ids beside it, so order ids above 2,147,483,647 keep their
             * value.
             */
            private long orderId;
            private String orderNo;
            private double orderPrice;
            private double orderShipPrice;
            private String orderStatus;
            private String paymentId;
            private int storeId;
            private String storeName;
            private int userId;

            public int getGoodsCount() {
                return goodsCount;
            }

            public List<OrderGoodsBodyData> getOrderGoodsBody() {
                return orderGoodsBody;
            }

            public long getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public double getOrderShipPrice() {
                return orderShipPrice;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getPaymentId() {
                return paymentId;
            }

            public int getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public int getUserId() {
                return userId;
            }

            /**
             * Serializable like every enclosing type, so a whole OrderInfo graph can pass through
             * Java serialization as long as the list instances themselves are serializable.
             */
            public static class OrderGoodsBodyData implements Serializable {
                private int goodsCount;
                private int goodsId;
                private String goodsImage;
                private String goodsName;
                /**
                 * Price held as text, unlike the double prices on the order record, so callers
                 * must parse it before arithmetic and handle null or non-numeric values.
                 */
                private String goodsPrice;
                private String goodsSpecification;
                public String strError;

                public int getGoodsCount() {
                    return goodsCount;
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

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public String getGoodsSpecification() {
                    return goodsSpecification;
                }
            }
        }
    }
}
