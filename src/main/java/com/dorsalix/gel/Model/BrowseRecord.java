/*
 * Has three layers: code and msg at the top, a DataBeanX holding totalElements and a list, and one
 * DataBean per goods entry. totalElements is a count sent by the server and is not worked out from
 * data, so a caller should not assume it equals data.size().
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class BrowseRecord implements Serializable {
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
        private int totalElements;
        private List<DataBean> data;

        public int getTotalElements() {
            return totalElements;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String date;
            private String goodsGwPrice;
            private String goodsImg;
            private String goodsPrice;
            /**
             * goodsid is an int while storeId and the prices are strings. A missing goodsid
             * therefore reads as 0, and the prices must be parsed before any arithmetic.
             */
            private int goodsid;
            private String goodsname;
            private String storeId;

            public String getDate() {
                return date;
            }

            public String getGoodsGwPrice() {
                return goodsGwPrice;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public String getStoreId() {
                return storeId;
            }
        }
    }
}
