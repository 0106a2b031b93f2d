/*
 * Holds an SMS verification code and an error string, used both for what sending a code returned
 * and for the code the user typed.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 短信验证码: 发送验证码的返回, 或输入的验证码
 */
public class RegisterCodeBean implements Serializable {
    private String code;
    private String error;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
