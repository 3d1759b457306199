/*
 * Reply holding a status code and its data as one string, so any numeric use needs parsing.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class UserBalanceBean implements Serializable {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
