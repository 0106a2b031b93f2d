/*
 * Holds the result and message strings returned after saving a personal certification; being
 * Serializable, it can be passed as an Intent extra.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 保存个人认证的返回
 */
public class PersonCertificationBean implements Serializable {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
