/*
 * Holds a reply's status code and message plus a data object; the nested DataBean declares no
 * fields, so only its presence or null can be checked.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

/** The data container shape is assumed; the checkout reads only the nested items. */
public class OrderReturnPrice implements Serializable {
    private DataBean data;
    private int code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {
    }
}
