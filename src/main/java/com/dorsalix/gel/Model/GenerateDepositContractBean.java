/*
 * Read-only holder for just a status code and a message, with no data payload.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class GenerateDepositContractBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
