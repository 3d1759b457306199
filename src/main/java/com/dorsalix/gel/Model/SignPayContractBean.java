/*
 * Reply to a contract-signing request whose data is the deposit-contract item type that
 * DepositContractBean nests, so both replies share one item type.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class SignPayContractBean implements Serializable {
    private int code;
    private DepositContractBean.DataBean.EmallDepositContractBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DepositContractBean.DataBean.EmallDepositContractBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
