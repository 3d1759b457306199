/*
 * Read-only holder for a code that wraps a container with a list of goods entries: id, image,
 * name, store id, three price strings, an integral count and a pay method. HomeGoodBean uses the
 * same element type for its list items, so a change here changes both.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class EquipmentListBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public static class DataBeanX implements Serializable {
            /**
             * aprice, ebuyPrice and gwPrice are Strings, so comparing or summing them needs
             * parsing first. For example, "10.5" and "9" compare as text with "9" sorting last,
             * not by amount.
             */
            private String aprice;
            private String ebuyPrice;
            private int goodsId;
            private String goodsImage;
            private String goodsName;
            private String gwPrice;
            private int integralCount;
            private int payMethod;
            private int storeId;

            public String getAprice() {
                return aprice;
            }

            public String getEbuyPrice() {
                return ebuyPrice;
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

            public String getGwPrice() {
                return gwPrice;
            }

            public int getIntegralCount() {
                return integralCount;
            }

            public int getPayMethod() {
                return payMethod;
            }

            public int getStoreId() {
                return storeId;
            }
        }
    }
}
