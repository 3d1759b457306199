/*
 * Read-only holder for a code and one payment record: an amount kept as a String and an int
 * payment status that reads 0 when unset.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class DownPaymentBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String paymentAmount;
        private int paymentStatus;

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }
    }
}
