/*
 * The data object holds a single cardNumber string. BankCardListBean uses this nested DataBean as
 * its list item type, so a change to DataBean changes both answer shapes.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class BankCardAuthenticationBean implements Serializable {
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
        private String cardNumber;

        public String getCardNumber() {
            return cardNumber;
        }
    }
}
