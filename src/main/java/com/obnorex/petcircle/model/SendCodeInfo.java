/*
 * Carries the code, success and error strings of a send-code reply; only getters are declared, no
 * setters.
 */
package com.obnorex.petcircle.model;

/**
 * 发送验证码的返回
 */
public class SendCodeInfo {
    private String code;
    private String success;
    private String error;

    public String getCode() {
        return code;
    }

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
