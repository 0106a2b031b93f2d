/*
 * Read-only holder of two strings, success and error, with getters only.
 */
package com.obnorex.petcircle.model;

/**
 * 重置密码的返回
 */
public class LostPassInfo {
    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
