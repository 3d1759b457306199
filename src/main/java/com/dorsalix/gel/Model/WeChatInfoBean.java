/*
 * Holds six private fields; only openid can be read through a method, and no field has a setter.
 */
package com.dorsalix.gel.Model;

public class WeChatInfoBean {
    private String access_token;
    private int expires_in;
    private String openid;
    private String refresh_token;
    private String scope;
    private String unionid;

    public String getOpenid() {
        return this.openid;
    }
}
