/*
 * Reply whose data reuses UserInfo's nested parent-user type, so both replies share one user
 * model.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class UserDetailInfo implements Serializable {
    private int code;
    private UserInfo.DataBean.ParentUserInfoBean data;

    public int getCode() {
        return code;
    }

    public UserInfo.DataBean.ParentUserInfoBean getData() {
        return data;
    }
}
