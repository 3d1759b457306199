/*
 * Maps code, msg and a data object typed as MyUserDataBean.DataBean.ConstructionSideUserBean, so
 * that class's fields also define this response.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class MyShineDataBean implements Serializable {
    private int code;
    private MyUserDataBean.DataBean.ConstructionSideUserBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public MyUserDataBean.DataBean.ConstructionSideUserBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
