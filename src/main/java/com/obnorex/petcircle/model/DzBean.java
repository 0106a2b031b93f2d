package com.obnorex.petcircle.model;

import java.io.Serializable;

/**
 * 店长 (the shop owner) in center/shopperson.do's "dianzhang" list.
 */
public class DzBean implements Serializable {
    /**
     * Both fields are read-only strings with no setters.
     */
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
