/*
 * Holds code, msg and a list of entries. Each entry links an evaluateTime to one goods item and
 * its order through goodsName, goodsImg, goodsSpecinfo, goodsNum, orderNum and storeName.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class CommentListInfo implements Serializable {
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
        private String evaluateTime;
        private String goodsImg;
        private String goodsName;
        /**
         * goodsNum and orderNum are strings, so they are shown as sent and must be parsed before
         * any arithmetic. A missing key reads as null, not 0.
         */
        private String goodsNum;
        private String goodsSpecinfo;
        private String orderNum;
        private String storeName;

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsSpecinfo() {
            return goodsSpecinfo;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
