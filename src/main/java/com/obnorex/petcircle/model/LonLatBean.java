/*
 * Serializable wrapper whose only field is a ResultBean; getResult returns null until it is set or
 * filled.
 */
package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 地址解析的返回: {result:{...}}
 */
public class LonLatBean implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
