/*
 * Reads a reply holding only a data object with the list erordata. Each ErordataBean pairs an int
 * goodsid with a message, so a caller can match messages to goods by id, and a null list means no
 * entries were set.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class PayResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ErordataBean> erordata;

        public List<ErordataBean> getErordata() {
            return erordata;
        }

        public static class ErordataBean implements Serializable {
            private int goodsid;
            private String msg;

            public int getGoodsid() {
                return goodsid;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
