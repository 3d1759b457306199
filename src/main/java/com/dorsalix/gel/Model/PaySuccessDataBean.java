/*
 * Wraps a payment reply: a code and message plus a DataBean of string parameters and one boolean
 * flag, all read through getters. An unset DataBean comes back null, so callers check it before
 * reading any parameter.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class PaySuccessDataBean implements Serializable {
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
        private String appId;
        private String nonceStr;
        private String partnerId;
        private String prepayId;
        private String sign;
        private String timestamp;
        private String wxPackage;
        private boolean unionPay;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        /**
         * The timestamp is kept as text and passed on as received, with no numeric conversion or
         * range check.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public String getWxPackage() {
            return wxPackage;
        }

        /**
         * An unset flag reads false, so a missing value and an explicit false look the same.
         */
        public boolean getUnionPay() {
            return unionPay;
        }
    }
}
