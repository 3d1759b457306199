/*
 * Read-only holder for an int code and a list of per-sku results, each with its own code, message
 * and skuId.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class GoodStorage implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * This code is a String, unlike the outer int code, so it must be compared with equals
         * rather than ==.
         */
        private String code;
        private String msg;
        private String skuId;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getSkuId() {
            return skuId;
        }
    }
}
