// Stands in for the first commit's missing model.RegisterCodeBean, written from its callers (send-code reply / typed code).
package com.obnorex.petcircle.model;

import java.io.Serializable;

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
