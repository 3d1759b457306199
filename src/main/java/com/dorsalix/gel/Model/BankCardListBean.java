/*
 * Lists cards under a code. Each item is a BankCardAuthenticationBean.DataBean, so it exposes only
 * cardNumber.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class BankCardListBean implements Serializable {
    private int code;
    private List<BankCardAuthenticationBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<BankCardAuthenticationBean.DataBean> getData() {
        return data;
    }
}
