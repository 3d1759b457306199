/*
 * Read-only holder for a code, a plain data string and an extra part that carries the payment
 * amount and order number.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class DepositPaymentBean implements Serializable {
    private int code;
    private String data;
    private ExtraBean extra;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean implements Serializable {
        /**
         * The amount is a String: parse it before use, and expect null when it is absent.
         */
        private String paymentAmount;
        private String paymentOrderNo;

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getPaymentOrderNo() {
            return paymentOrderNo;
        }
    }
}
