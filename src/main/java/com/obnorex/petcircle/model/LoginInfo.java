/*
 * Read-only holder for login response fields, all strings. With no setters or constructor, they
 * are null unless something writes the fields directly, such as a reflection-based JSON parser.
 */
package com.obnorex.petcircle.model;

/**
 * 登录的返回
 */
public class LoginInfo {
    private String login_token;
    private String merchant_id;
    private String id;
    private String zhiwei;
    private String result;
    private String merchant_name;

    public String getLogin_token() {
        return login_token;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getId() {
        return id;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public String getResult() {
        return result;
    }

    public String getMerchant_name() {
        return merchant_name;
    }
}
