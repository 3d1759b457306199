/*
 * Holds code, msg and a data string. Despite the is prefix, isData returns that string, not a
 * boolean.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class CheckPayPasswordInfo implements Serializable {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String isData() {
        return data;
    }
}
