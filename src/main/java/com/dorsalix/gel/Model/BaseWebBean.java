/*
 * ColumnDataBean and CommencementReportBean extend this class and each adds its own data list.
 * Their code, msg and success getters come from here.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

/** Common part of the web answers: code, msg and the success flag. */
public class BaseWebBean implements Serializable {
    private int code;
    private String msg;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
