/*
 * Carries a stock-check response: an int code, a String msg and a list of DataBean entries, each
 * pairing a localSku string with an int stockCode and a stockMsg text. The class only stores what
 * it is given. The list stays null until setData is called, and nothing here interprets stockCode
 * values.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class GoodsInventoryBean {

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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String localSku;
        private int stockCode;
        private String stockMsg;

        public String getLocalSku() {
            return localSku;
        }

        public int getStockCode() {
            return stockCode;
        }

        public String getStockMsg() {
            return stockMsg;
        }

        public void setLocalSku(String localSku) {
            this.localSku = localSku;
        }

        public void setStockCode(int stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockMsg(String stockMsg) {
            this.stockMsg = stockMsg;
        }
    }
}
