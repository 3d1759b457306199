/*
 * Maps code, msg and a data object whose selectFavoritesGoods list holds goods entries: name and
 * image strings, two price strings, and int goodsid and storeid.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class NoticeGoodInfo implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SelectFavoritesGoodsBean> selectFavoritesGoods;

        public List<SelectFavoritesGoodsBean> getSelectFavoritesGoods() {
            return selectFavoritesGoods;
        }

        public static class SelectFavoritesGoodsBean implements Serializable {
            /**
             * ebuyPrice and gwPrice are strings, so comparing or summing them needs parsing;
             * "12.50" and "12.5" are different as text.
             */
            private String ebuyPrice;
            private String goodsImage;
            private String goodsName;
            private int goodsid;
            private String gwPrice;
            private int storeid;
            /**
             * isSelected is public and mutable, starts false, and is the only value a caller can
             * change; the change stays in this object.
             */
            public boolean isSelected;

            public String getEbuyPrice() {
                return ebuyPrice;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public String getGwPrice() {
                return gwPrice;
            }

            public int getStoreid() {
                return storeid;
            }
        }
    }
}
